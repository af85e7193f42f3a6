/*
 * Builds and seeds a local SQLite database from bundled JSON raw resources: onCreate creates the
 * Item, Nusach, Language and Text tables, then fillDatabase loads the language and nusach rows,
 * reads them back into string-to-row-id maps, and walks the nested item tree to insert one Item
 * row per node plus one Text row per language (and per nusach when the node has them). Timer
 * entries from a separate resource go into the same tables with Type 1. Passing onlyUpdate to
 * fillDatabase skips the language and timer loads and rewrites existing Text rows in place,
 * matched by item, nusach and language id. Each step catches and logs its own exceptions instead
 * of propagating them.
 */
package com.gallazo.brachot.DAL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.gallazo.brachot.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
class SQLiteHelper extends SQLiteOpenHelper {


    static final String TABLE_ITEM = "Item";
    static final String TABLE_TEXT = "Text";
    static final String TABLE_LANGUAGE = "Language";
    static final String TABLE_NUSACH = "Nusach";

    static final String COLUMN_ID = "Id_Item";
    static final String COLUMN_IS_FAVOURITE = "Favourite";
    static final String COLUMN_IMAGE_RESOURCE = "Image_res";
    static final String COLUMN_FULL_IMAGE_RESOURCE = "Full_image_res";
    static final String COLUMN_TYPE = "Type";


    /**
     * Used in two roles: in Item it holds the parent item's id (0 at the top level, or the JSON
     * "id" for timers), in Text it holds the owning item's id.
     */
    static final String COLUMN_ITEM_ID = "Item_id";
    static final String COLUMN_LANGUAGE_ID = "Language_id";
    /**
     * In Text this holds the Nusach row id, or the default 0 for text not split by nusach; in
     * Nusach it holds the JSON "id" string that fillDatabase uses as a map key.
     */
    static final String COLUMN_NUSACH_ID = "Nusach_id";

    static final String COLUMN_TITLE = "Title";
    static final String COLUMN_TEXT = "Text";
    static final String COLUMN_TRANSLIT = "Translit";
    static final String COLUMN_INFO = "Info";

    private static final String DATABASE_NAME = "Brachot_fixed.db";
    static final String COLUMN_TAGS = "Tags";
    static final String COLUMN_END = "End";
    static final String COLUMN_SELECTED_IMAGE_RESOURCE = "Selected_image_res";
    private static final int DATABASE_VERSION = 1;
    /**
     * Used to open raw resources and to resolve external text files by name in parseText.
     */
    private Context mContext;

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try{
            createDataBase(db);
            fillDatabase(db);
        }
        catch (SQLException e){
            Log.e("Exception", e.getLocalizedMessage());
        }
    }

    /**
     * Full fill as used on first creation: languages, nusach, items and timers are all inserted.
     */
    public void fillDatabase(SQLiteDatabase database){
        fillDatabase(database, false);
    }

    public void fillDatabase(SQLiteDatabase database, boolean onlyUpdate) {

        try {
            // Languages and nusach rows must be in place before the maps below are read, since
            // every Text row takes its language and nusach ids from them.
            if(!onlyUpdate)
                insertLanguages(database);
            // Maps each language's Title (the JSON "id" string) to its autoincrement row id; the
            // same keys select the per-language values inside each item's JSON objects.
            Map<String,Integer> languages = new HashMap<>();
            Cursor cursor = database.query(TABLE_LANGUAGE,new String[]{COLUMN_ID,COLUMN_TITLE},null,null,null,null,null);
            for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                languages.put(title,id);
            }
            cursor.close();
            // Maps each Nusach_id string to its row id; only these keys are looked up in an item's
            // "nusach" object, so any other key there is ignored.
            Map<String,Integer> nusach = new HashMap<>();
            cursor = database.query(TABLE_NUSACH,new String[]{COLUMN_ID,COLUMN_NUSACH_ID},null,null,null,null,null);
            for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                String title = cursor.getString(cursor.getColumnIndex(COLUMN_NUSACH_ID));
                nusach.put(title,id);
            }
            cursor.close();
            // Update mode rewrites Text rows in place and leaves Item rows, favourites and timers
            // untouched; insert mode builds everything starting from parent 0.
            if(onlyUpdate)
                updateItemsTexts(null, database, languages, nusach);
            else
                insertItems(null, 0, database, languages, nusach);
            if(!onlyUpdate)
                insertTimers(database,languages);
        } catch (SQLException e) {
            Log.e("Exception", e.getLocalizedMessage());
        }
    }

    private void createDataBase(SQLiteDatabase db) {
        try{
            // Id_Item takes the JSON itemId directly rather than an autoincrement value; Item_id
            // holds the parent id and Type separates regular items (0) from timers (1).
            db.execSQL("create table "+TABLE_ITEM+"("+
                    COLUMN_ID+" INTEGER NOT NULL, "+
                    COLUMN_IMAGE_RESOURCE + " TEXT, "+
                    COLUMN_FULL_IMAGE_RESOURCE + " TEXT, "+
                    COLUMN_IS_FAVOURITE+ " INTEGER DEFAULT 0, "+
                    COLUMN_TYPE+ " INTEGER  DEFAULT 0, "+
                    COLUMN_ITEM_ID+ " INTEGER  DEFAULT 0, "+
                    COLUMN_END+ " INTEGER  DEFAULT 0 "+
                    ");");

            db.execSQL("create table "+TABLE_NUSACH+"("+
                    COLUMN_ID+" INTEGER primary key autoincrement, "+
                    COLUMN_NUSACH_ID + " TEXT, "+
                    COLUMN_TITLE + " TEXT "+
                    ");");


            db.execSQL("create table "+TABLE_LANGUAGE+"("+
                    COLUMN_ID+" INTEGER primary key autoincrement, "+
                    COLUMN_IMAGE_RESOURCE + " TEXT, "+
                    COLUMN_SELECTED_IMAGE_RESOURCE + " TEXT, "+
                    COLUMN_TITLE + " TEXT, "+
                    COLUMN_TEXT + " TEXT "+
                    ");");

            // One row per item, language and nusach; Nusach_id defaults to 0, the value
            // updateItemsTexts matches for items without nusach variants.
            db.execSQL("create table "+TABLE_TEXT+"("+
                    COLUMN_ID+" INTEGER primary key autoincrement, "+
                    COLUMN_ITEM_ID + " INTEGER NOT NULL, "+
                    COLUMN_TITLE + " TEXT, "+
                    COLUMN_TEXT + " TEXT, "+
                    COLUMN_TAGS + " TEXT, "+
                    COLUMN_TRANSLIT + " TEXT, "+
                    COLUMN_INFO + " TEXT, "+
                    COLUMN_LANGUAGE_ID + " INTEGER NOT NULL, "+
                    COLUMN_NUSACH_ID + " INTEGER DEFAULT 0, "+
                    "FOREIGN KEY ("+COLUMN_LANGUAGE_ID+") REFERENCES "+TABLE_LANGUAGE+" ("+COLUMN_ID+"), "+
                    "FOREIGN KEY ("+COLUMN_ITEM_ID+") REFERENCES "+TABLE_ITEM+" ("+COLUMN_ID+")"+
                    ");");

        }
        catch (Exception e){
            // Exceptions are logged and not rethrown, so onCreate goes on to fillDatabase.
            Log.e("Exception", e.getLocalizedMessage());
        }
    }

    private void insertLanguages(SQLiteDatabase db) {
        try{
            JSONObject json = null;
            String jsonStr = null;
            try {
                // Reads the whole raw resource into one buffer sized by available() and decodes it
                // as UTF-8; the same pattern recurs for the items and timers resources.
                InputStream is = mContext.getResources().openRawResource(R.raw.languges);
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                jsonStr = new String(buffer, "UTF-8");

            } catch (IOException ex) {
                ex.printStackTrace();
            }
            json = new JSONObject(jsonStr);
            JSONArray languages = json.getJSONArray("languages");
            for(int i = 0;i < languages.length();i++){
                JSONObject objLanguage = languages.getJSONObject(i);
                // The entry's "id" becomes the Title column and the key later used to pick
                // per-language fields, while "title" is the display text stored in the Text
                // column.
                String titleLanguage = objLanguage.getString("id");
                String textLanguage = objLanguage.getString("title");

                // Flag drawable names are derived from the id, e.g. id "en" gives
                // "ic_settings_en_flag" and the selected variant "ic_settings_en_flag_up".
                String imageRes = "ic_settings_"+titleLanguage+"_flag";
                String selectedImageRes = "ic_settings_"+titleLanguage+"_flag_up";

                ContentValues values = new ContentValues();
                values.put(COLUMN_IMAGE_RESOURCE, imageRes);
                values.put(COLUMN_SELECTED_IMAGE_RESOURCE, selectedImageRes);
                values.put(COLUMN_TITLE, titleLanguage);
                values.put(COLUMN_TEXT, textLanguage);
                db.insert(TABLE_LANGUAGE,null,values);
            }
            JSONArray nusach = json.getJSONArray("nusach");
            for(int i = 0;i < nusach.length();i++){
                JSONObject objNusach = nusach.getJSONObject(i);
                // Nusach entries store the JSON "id" in Nusach_id and the display name in Title.
                String titleNusach = objNusach.getString("id");
                String textNusach = objNusach.getString("title");

                ContentValues values = new ContentValues();
                values.put(COLUMN_NUSACH_ID, titleNusach);
                values.put(COLUMN_TITLE, textNusach);
                db.insert(TABLE_NUSACH,null,values);
            }
        }
        catch (Exception e){
            Log.e("Exception", e.getLocalizedMessage());
        }
    }

    private void updateItemsTexts(JSONObject root, SQLiteDatabase db, Map<String,Integer> languages, Map<String,Integer> nusach) {
        try{
            // A null root marks the top-level call, which loads the items resource; recursive
            // calls pass the current item, whose own "items" array holds its children.
            if(root == null){
                String jsonStr = null;
                try {
                    InputStream is = mContext.getResources().openRawResource(R.raw.items);
                    int size = is.available();

                    byte[] buffer = new byte[size];

                    is.read(buffer);

                    is.close();

                    jsonStr = new String(buffer, "UTF-8");

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                root = new JSONObject(jsonStr);
            }
            // A node without "items" is a leaf and ends this branch of the recursion.
            if(!root.has("items"))
                return;
            JSONArray items = root.getJSONArray("items");
            for(int i = 0; i < items.length(); i++){
                JSONObject item = items.getJSONObject(i);

                // Kept as a string for the selection arguments; it must equal the Item_id that
                // insertItems wrote into the Text rows.
                String id = item.getString("itemId");
                if(item.has("nusach")){
                    JSONObject nus = item.getJSONObject("nusach");
                    // Iterates the nusach known to the database rather than the item's keys, so
                    // only nusach present in both are updated; the try inside the loop lets one
                    // failing nusach be logged while the others still update.
                    for(String key : nusach.keySet()){
                        try {
                            if(nus != null && nus.has(key)) {
                                List<ContentValues> languagesVals = parseLanguages(nus.getJSONObject(key),languages);
                                for (ContentValues values : languagesVals) {
                                    int nusId = nusach.get(key);
                                    String nlId = values.getAsString(COLUMN_LANGUAGE_ID);
                                    // Each update touches only the existing Text rows of this
                                    // item, nusach and language; a missing row is not created.
                                    db.update(TABLE_TEXT, values, COLUMN_ITEM_ID+" = ? and "+COLUMN_NUSACH_ID+" = ? "+" and "+COLUMN_LANGUAGE_ID+" = ?", new String[]{id, Integer.valueOf(nusId).toString(), nlId});
                                    Log.d("TAG", "updateItemsTexts: ");
                                }

                            }
                        }catch (Exception e){
                            Log.e("Exception", e.getLocalizedMessage());
                        }
                    }
                } else {
                    List<ContentValues> languagesVals = parseLanguages(item,languages);
                    for (ContentValues values : languagesVals) {
                        // Items without nusach variants were inserted with the default Nusach_id
                        // 0, so that value is matched here.
                        String nlId = values.get(COLUMN_LANGUAGE_ID).toString();
                        if(nlId != null)
                            db.update(TABLE_TEXT,values,COLUMN_ITEM_ID+" = ? and "+COLUMN_NUSACH_ID+" = ? "+" and "+COLUMN_LANGUAGE_ID+" = ?",new String[]{id,"0",nlId});
                    }
                }
                // Recurse into this item's children in the same depth-first order insertItems
                // used.
                updateItemsTexts(item, db, languages, nusach);
            }
        }
        catch (Exception e){
            Log.e("Exception", e.getLocalizedMessage());
        }
    }

    private void insertItems(JSONObject root, Integer parent, SQLiteDatabase db, Map<String,Integer> languages, Map<String,Integer> nusach) {
        try{
            if(root == null){
                String jsonStr = null;
                try {
                    InputStream is = mContext.getResources().openRawResource(R.raw.items);
                    int size = is.available();

                    byte[] buffer = new byte[size];

                    is.read(buffer);

                    is.close();

                    jsonStr = new String(buffer, "UTF-8");

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                root = new JSONObject(jsonStr);
            }
            if(!root.has("items"))
                return;
            JSONArray items = root.getJSONArray("items");
            for(int i = 0; i < items.length(); i++){
                JSONObject item = items.getJSONObject(i);
                ContentValues values = new ContentValues();
                // The parent id goes into Item_id: 0 for top-level items, otherwise the enclosing
                // item's itemId, which is how the tree is stored.
                values.put(COLUMN_ITEM_ID, parent);
                // A missing or empty image falls back to "ic_transparent"; Full_image_res is set
                // only when "image_full" is present and stays NULL otherwise.
                if(item.has("image") && item.getString("image").length() > 0)
                    values.put(COLUMN_IMAGE_RESOURCE, item.getString("image"));
                else
                    values.put(COLUMN_IMAGE_RESOURCE, "ic_transparent");
                if(item.has("image_full")) {
                    if (item.getString("image_full").length() > 0)
                        values.put(COLUMN_FULL_IMAGE_RESOURCE, item.getString("image_full"));
                    else
                        values.put(COLUMN_FULL_IMAGE_RESOURCE, "ic_transparent");
                }
                // Type 0 marks regular items; insertTimers uses 1.
                values.put(COLUMN_TYPE, 0);
                values.put(COLUMN_ID,item.getInt("itemId"));
                // Favourite is false unless the JSON sets "is_favourite" to true.
                values.put(COLUMN_IS_FAVOURITE, item.has("is_favourite") && item.getBoolean("is_favourite"));
                // insertOrThrow makes a failed insert throw, so the outer catch logs it and the
                // remaining siblings at this level, with their subtrees, are not inserted.
                db.insertOrThrow(TABLE_ITEM,null,values);
                int id = values.getAsInteger(COLUMN_ID);
                if(item.has("nusach")){
                    JSONObject nus = item.getJSONObject("nusach");
                    for(String key : nusach.keySet()){
                        try {
                            if(nus.has(key)) {
                                List<ContentValues> languagesVals = parseLanguages(nus.getJSONObject(key),languages);
                                for (ContentValues values1 : languagesVals) {
                                    // Each nusach variant gets its own set of per-language Text
                                    // rows tagged with that nusach's row id.
                                    values1.put(COLUMN_ITEM_ID, id);
                                    values1.put(COLUMN_NUSACH_ID, nusach.get(key));
                                    db.insertOrThrow(TABLE_TEXT, null, values1);
                                }

                            }
                        }catch (Exception e){
                            Log.e("Exception", e.getLocalizedMessage());
                        }
                    }
                } else {
                    // Without "nusach" the texts come straight from the item object and Nusach_id
                    // keeps its default 0.
                    List<ContentValues> languagesVals = parseLanguages(item,languages);
                    for (ContentValues values1 : languagesVals) {
                        values1.put(COLUMN_ITEM_ID, id);
                        db.insertOrThrow(TABLE_TEXT, null, values1);
                    }
                }
                // Depth-first: this item's children are inserted, with its id as their parent,
                // before the next sibling.
                insertItems(item, id, db, languages, nusach);
            }
        }
        catch (Exception e){
            Log.e("Exception", e.getLocalizedMessage());
        }
    }

    private List<ContentValues> parseLanguages(JSONObject item, Map<String,Integer> languages) throws JSONException, IOException {
        // Builds one ContentValues per known language in the map's iteration order; absent fields
        // yield empty strings, so every language gets a row even when the JSON omits it.
        List<ContentValues> valuesList = new ArrayList<>(4);
        JSONObject title = item.has("title") ? item.getJSONObject("title") : null;
        JSONObject tags = item.has("tags") ? item.getJSONObject("tags") : null;
        JSONObject text = item.has("text") ? item.getJSONObject("text") : null;
        // The JSON key is "translite" and its value goes to the Translit column.
        JSONObject translate = item.has("translite") ? item.getJSONObject("translite") : null;
        JSONObject info = item.has("info") ? item.getJSONObject("info") : null;
        for(String key : languages.keySet()){
            ContentValues values = new ContentValues();
            valuesList.add(values);
            values.put(COLUMN_TITLE, parseText(title, key));
            // Tags are stored upper-cased; parseText never returns null, so the call always has a
            // string.
            values.put(COLUMN_TAGS, parseText(tags, key).toUpperCase());
            values.put(COLUMN_TEXT, parseText(text, key));
            values.put(COLUMN_TRANSLIT, parseText(translate, key));
            values.put(COLUMN_INFO, parseText(info, key));
            values.put(COLUMN_LANGUAGE_ID,languages.get(key));
        }
        return valuesList;
    }

    private String parseText(JSONObject object, String language) throws IOException, JSONException {
        // Returns an empty string when the field object is null or has no entry for this language.
        if(object != null && object.has(language)){
            // The "external" flag sits on the field object, so it applies to every language of
            // that field; an empty file name falls through to the empty-string result.
            if(object.has("external") && object.getBoolean("external")){
                // the value names a raw resource holding the actual text
                String fileName = object.getString(language);
                if(fileName.length() > 0) {
                    // The name is resolved to a raw resource id at run time in this app's package.
                    int res = mContext.getResources().getIdentifier(fileName, "raw", mContext.getPackageName());
                    InputStream is = mContext.getResources().openRawResource(res);
                    int size = is.available();

                    byte[] buffer = new byte[size];

                    is.read(buffer);

                    is.close();

                    return new String(buffer, "UTF-8");
                }
            } else {
                return object.getString(language);
            }
        }
        return "";
    }

    private void insertTimers(SQLiteDatabase db, Map<String,Integer> languages) {
        try{
            String jsonStr = null;
            try {
                InputStream is = mContext.getResources().openRawResource(R.raw.timers);
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                jsonStr = new String(buffer, "UTF-8");

            } catch (IOException ex) {
                ex.printStackTrace();
            }
            JSONObject root = new JSONObject(jsonStr);
            JSONArray items = root.getJSONArray("timers");
            for(int i = 0; i < items.length(); i++){
                JSONObject item = items.getJSONObject(i);
                ContentValues values = new ContentValues();
                // Timers store their JSON "id" (default 0) in Item_id rather than a parent from
                // the item tree.
                values.put(COLUMN_ITEM_ID, item.has("id") ? item.getInt("id") : 0);
                if(item.has("image"))
                    values.put(COLUMN_IMAGE_RESOURCE, item.getString("image"));
                else
                    values.put(COLUMN_IMAGE_RESOURCE, "ic_transparent");
                // Type 1 marks timer rows.
                values.put(COLUMN_TYPE, 1);
                values.put(COLUMN_ID,item.getInt("itemId"));
                db.insertOrThrow(TABLE_ITEM,null,values);
                int id = values.getAsInteger(COLUMN_ID);

                JSONObject title = item.has("title") ? item.getJSONObject("title") : null;
                JSONObject text = item.has("text") ? item.getJSONObject("text") : null;
                // Timer Text rows get no tags, transliteration or info; title or text stay NULL
                // for a language the JSON lacks, and Nusach_id keeps its default 0.
                for(String key : languages.keySet()){
                    ContentValues values1 = new ContentValues();
                    values1.put(COLUMN_ITEM_ID, id);
                    if(title != null && title.has(key))
                        values1.put(COLUMN_TITLE, title.getString(key));
                    if(text != null && text.has(key))
                        values1.put(COLUMN_TEXT, text.getString(key));
                    values1.put(COLUMN_LANGUAGE_ID,languages.get(key));
                    db.insertOrThrow(TABLE_TEXT,null,values1);
                }
            }
        }
        catch (Exception e){
            Log.e("Exception", e.getLocalizedMessage());
        }
    }

    /**
     * Has no body, so when the version changes the tables and rows made in onCreate are left as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
