/*
 * Holds one entry's data as a plain bean: title, text, translation, info, two image resource ids,
 * parent id, end time and the favourite and nusah flags. Setters are package-private, so only
 * classes in this DAL package fill an instance, while any other code reads it through the public
 * getters.
 */
package com.gallazo.brachot.DAL;

public class Item {

    private boolean mFavourite;
    private String mTitle;
    private int mFullResourceId;
    private int mResourceId;
    /**
     * The only field that equals and hashCode look at; every other field can differ between equal
     * items.
     */
    private int mId;
    private int mParentId;
    private String mText;
    private String mTranslate;
    private String mInfo;
    private int mEndTime;
    private boolean mIsNusah;

    public boolean isFavourite() {
        return mFavourite;
    }

    /**
     * Package-private like every setter here, so code outside this package can read the favourite
     * state but cannot change it on the object.
     */
    void setFavourite(boolean favourite) {
        mFavourite = favourite;
    }

    public String getTitle() {
        return mTitle;
    }

    void setTitle(String title) {
        mTitle = title;
    }

    public int getFullResourceId() {
        return mFullResourceId;
    }

    void setFullResourceId(int fullResourceId) {
        this.mFullResourceId = fullResourceId;
    }

    public final int getResourceId() {
        return mResourceId;
    }

    void setResourceId(int resourceId) {
        this.mResourceId = resourceId;
    }

    public final int getId() {
        return mId;
    }

    void setId(int id) {
        mId = id;
    }

    public final int getParentId() {
        return mParentId;
    }

    void setParentId(int parentId) {
        this.mParentId = parentId;
    }

    public final String getText() {
        return mText;
    }

    void setText(String mText) {
        this.mText = mText;
    }

    public final String getTranslate() {
        return mTranslate;
    }

    void setTranslate(String translate) {
        this.mTranslate = translate;
    }

    public final String getInfo() {
        return mInfo;
    }

    void setInfo(String info) {
        this.mInfo = info;
    }

    @SuppressWarnings("unused")
    public int getEndTime() {
        return mEndTime;
    }

    void setEndTime(int endTime) {
        this.mEndTime = endTime;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares only the id, so two items with different text or favourite state are
        // equal; hashCode follows the same id, so hash-based collections treat them as one.
        return o instanceof Item && getId() == (((Item) o).getId());
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals, and two distinct ids never
        // collide.
        return getId();
    }

    public boolean isNusah() {
        return mIsNusah;
    }

    void setIsNusah(boolean nusah) {
        mIsNusah = nusah;
    }
}
