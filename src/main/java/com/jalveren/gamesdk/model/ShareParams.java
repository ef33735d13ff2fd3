/*
 * Carries the settings of one share request: integer category, scene and type codes plus title,
 * description, link and image address strings. Each is set and read through a plain getter and
 * setter with no validation, so any int and any null string are stored as given. It also inherits
 * whatever LocationInfo holds.
 */
package com.jalveren.gamesdk.model;

/**
 * 分享参数
 */
public final class ShareParams extends LocationInfo {
    /**
     * Not annotated like the other fields.
     */
    private int category;
	/**
	 * 分享场景
	 */
    private int shareScene;
	/**
	 * 分享类型
	 */
    private int shareType;
	/**
	 * 分享标题
	 */
    private String title;
	/**
	 * 分享描述
	 */
    private String desc;
	/**
	 * 分享链接
	 */
    private String url;
	/**
	 * 图片地址
	 */
    private String imageUrl;
	/**
	 * 缩略图大小. No accessor in this class reads or writes thumbSize, so it stays 0 unless set
	 * elsewhere, and toString still prints it.
	 */
    private int thumbSize;

    public final int getCategory() {
        return this.category;
    }

    public final void setCategory(int category) {
        this.category = category;
    }

    /**
     * Scene and type are bare ints; nothing here ties them to a known set of values, and both stay
     * 0 until set.
     */
    public final int getShareScene() {
        return this.shareScene;
    }

    public final void setShareScene(int shareScene) {
        this.shareScene = shareScene;
    }

    public final int getShareType() {
        return this.shareType;
    }

    public final void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public final String toString() {
        // Strings are printed inside quotes, so a null field shows as 'null'; shareType is printed
        // before shareScene, unlike the field order.
        return "ShareParams{" +
                "category=" + this.category +
                ", shareType=" + this.shareType +
                ", shareScene=" + this.shareScene +
                ", title='" + this.title + '\'' +
                ", desc='" + this.desc + '\'' +
                ", url='" + this.url + '\'' +
                ", imageUrl='" + this.imageUrl + '\'' +
                ", thumbSize=" + this.thumbSize +
                '}';
    }
}
