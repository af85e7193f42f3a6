package com.gallazo.brachot.UI;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.gallazo.brachot.R;
import com.gallazo.brachot.UI.components.JustifiedTextView;
import com.gallazo.brachot.app.BrahotApplication;
import com.gallazo.brachot.utils.PreferencesHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the app information page from a raw resource named by a localized string.
 */
public class InfoFragment extends Fragment implements ITextSizeChanger {

    private JustifiedTextView mInfoTextView;
    private ImageView imgPrivancy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_info, container, false);

        mInfoTextView = (JustifiedTextView) view.findViewById(R.id.infoTextView);

        imgPrivancy = (ImageView) view.findViewById(R.id.img_privancy);
imgPrivancy.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://apps.example/privacy.html")));
    }
});

        // Every link in the info page leaves the app: mailto links open a mail client, others a
        // browser, where the device has one. Returning true keeps the view itself from loading them.
        mInfoTextView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent emailIntent = null;
                //Handling clicks for email links to open default email client
                if ( url.startsWith("mailto:")) {
                    emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                }else{
                    //Handling clicks for the website link to open default browser
                    emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device handles the link: the page stays as it is
                }
                return true;
            }
        });

        // Rendered immediately, unlike the item fragments, since the content depends on no item.
        reloadData();

        return view;
    }

    public void changeTextSize() {
        reloadData();
    }

    private void reloadData(){
        // Stays empty if the resource cannot be read, so an empty page is shown rather than a
        // crash.
        String infoText = "";

        try	{
            String resId = getString(R.string.info_text);
            Context context = BrahotApplication.getContext();
            // The raw resource is looked up by name at run time, so each language can point to a
            // different file.
            int index = context.getResources().getIdentifier(resId, "raw", getActivity().getPackageName());
            InputStream in = getActivity().getResources().openRawResource(index);
            byte[] b = new byte[in.available()];
            in.read(b);
            in.close();
            infoText = new String(b,"UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // For language 4 the resource is shown as is; other languages are wrapped in the template
        // first, the reverse of the item fragments.
        if(PreferencesHelper.getlanguageId() == 4){
            mInfoTextView.setText(infoText);
        } else {
            String template = "";

            try {
                InputStream in = BrahotApplication.getContext().getResources().openRawResource(R.raw.template);
                byte[] b = new byte[in.available()];
                in.read(b);
                in.close();
                template = new String(b,"UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }

            String finalText = template.replace("^TEXT^", infoText);

            mInfoTextView.setText(finalText);
        }
    }
}
