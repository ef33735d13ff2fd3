/*
 * Plain holder of what one feed ad view shows, filled through setters and read through getters
 * with no checks.
 */
package cn.veltelio.advertisement.domain;

import java.util.List;

/**
 * What a feed ad view shows: its layout type, title, company and image urls.
 */
public class FeedAdViewPojo {
    private int adType;
    private String title;
    private String company;
    /**
     * The setter keeps the list it is given without copying, so a caller changing that list
     * changes these urls.
     */
    private List<String> imgUrls;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
