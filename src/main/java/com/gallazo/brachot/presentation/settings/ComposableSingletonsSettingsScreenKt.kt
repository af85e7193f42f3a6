/*
 * Holds fixed composable lambdas for the settings screen, each built once as a field of a
 * singleton object so every use gets the same instance. Most take a LazyItemScope receiver that
 * they ignore, which fits them as item content in a lazy list; selectorList takes no receiver.
 * Each body is wrapped with its own integer key and the tracked flag set to false, since none of
 * them captures any values.
 */
package com.gallazo.brachot.presentation.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gallazo.brachot.R
import com.gallazo.brachot.components.ThinBlackDivider

object ComposableSingletonsSettingsScreenKt {
  /**
   * Renders SelectorListView with no arguments, so this lambda needs no receiver or parameters.
   */
  internal val selectorList: @Composable () -> Unit = composableLambdaInstance(
      -75175835,
      false,
      @Composable { SelectorListView() }
  ) as @Composable () -> Unit

  /**
   * Reads the title with stringResource during composition, so the text follows the current locale
   * and configuration.
   */
  internal val nusachTitle: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-1259156130, false,
      @Composable { _: LazyItemScope -> SectionTitle(stringResource(id = R.string.settings_nusah)) })
          as @Composable LazyItemScope.() -> Unit

  /**
   * Same body as languageDivider but a separate instance with its own key, so the two positions
   * stay distinct groups.
   */
  internal val nusachDivider: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(216519318, false, @Composable { _: LazyItemScope -> ThinBlackDivider() })
          as @Composable LazyItemScope.() -> Unit

  internal val languageTitle: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-668216489, false,
      @Composable { _: LazyItemScope -> SectionTitle(stringResource(id = R.string.settings_language_title)) })
          as @Composable LazyItemScope.() -> Unit

  internal val languageDivider: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(1857279193, false, @Composable { _: LazyItemScope -> ThinBlackDivider() })
          as @Composable LazyItemScope.() -> Unit

  internal val fontSizeTitle: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(972543386, false,
      @Composable { _: LazyItemScope -> SectionTitle(stringResource(id = R.string.font_size_text)) })
          as @Composable LazyItemScope.() -> Unit

  /**
   * Adds 60dp of empty vertical space wherever it is placed.
   */
  internal val bottomSpacer: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-796928228, false,
      @Composable { _: LazyItemScope -> Spacer(modifier = Modifier.height(height = 60.dp)) })
          as @Composable LazyItemScope.() -> Unit
}
