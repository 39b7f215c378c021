/*
 * Holds one image's row key, from which the image-stream URL is built.
 */
package com.landatro.hongshimrb.mr.vo;

/**
 * 影像图片
 */

public class DcmImg {

    private String imgRowkey;

    public String getImgRowkey() {
        return imgRowkey;
    }

    public void setImgRowkey(String imgRowkey) {
        this.imgRowkey = imgRowkey;
    }
}
