/*
 * Holds one image's directory path, file name, sequence number, URL and integer status, read and
 * changed through getters and setters. Fields start null or 0, and the four-argument constructor
 * leaves status at 0.
 */
package com.ebay.kr.g9.display.common.entity;

public class ImageInfoEntity {

    private String imagePath = null;

    private String imageName = null;

    private int imageSeq = 0;

    private String imageUrl = null;

    private int status = 0;

    public ImageInfoEntity(String imagePath, String imageName, int imageSeq, String imageUrl) {
        this.imagePath = imagePath;
        this.imageName = imageName;
        this.imageSeq = imageSeq;
        this.imageUrl = imageUrl;
    }

    public ImageInfoEntity(String imagePath, String imageName, int imageSeq, String imageUrl, int status) {
        this.imagePath = imagePath;
        this.imageName = imageName;
        this.imageSeq = imageSeq;
        this.imageUrl = imageUrl;
        this.status = status;
    }

    /**
     * 이미지 일련번호를 얻는다.
     * 
     */
    public int getImageSeq() {
        return imageSeq;
    }

    /**
     * 이미지 일련번호를 지정한다.
     * 
     */
    public void setImageSeq(int imageSeq) {
        this.imageSeq = imageSeq;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Any int is stored as given, with no check of its range.
     */
    public void setImageStatus(int status) {
        this.status = status;
    }

    public int getImageStatus() {
        return status;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Joins path and name by plain concatenation with no separator, so the path must already end
     * with one, e.g. "/img/" + "a.jpg" gives "/img/a.jpg"; a null part turns into the text "null".
     */
    public String getImagePathName() {
        return this.imagePath + this.imageName;
    }

    /**
     * 이미지 URL을 얻는다.
     * 
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 이미지 URL을 지정한다.
     * 
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
