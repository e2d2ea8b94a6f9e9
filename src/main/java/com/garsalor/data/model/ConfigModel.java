/*
 * Holds app configuration: a domains group, an int ping, and lists of gift counts, named H5 links
 * and svga entries, each with plain getters and setters. The three nested classes are value
 * holders reached through the list or domains getters. List and object fields stay null until set,
 * so a caller iterating them must handle null.
 */
package com.garsalor.data.model;

import java.util.List;

public class ConfigModel {

    private String aqxc;
    private DomainsBean domains;
    private int ping;
    private List<GiftnumBean> giftnum;
    private List<H5urlBean> h5url;
    private List<String> svga;

    public String getAqxc() {
        return aqxc;
    }

    public DomainsBean getDomains() {
        return domains;
    }

    public List<GiftnumBean> getGiftnum() {
        return giftnum;
    }

    public List<H5urlBean> getH5url() {
        return h5url;
    }

    public int getPing() {
        return ping;
    }

    public List<String> getSvga() {
        return svga;
    }

    public void setAqxc(String aqxc) {
        this.aqxc = aqxc;
    }

    public void setDomains(DomainsBean domains) {
        this.domains = domains;
    }

    public void setGiftnum(List<GiftnumBean> giftnum) {
        this.giftnum = giftnum;
    }

    public void setH5url(List<H5urlBean> h5url) {
        this.h5url = h5url;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setSvga(List<String> svga) {
        this.svga = svga;
    }

    /**
     * Groups the h5, cdn and svgacdn strings reached through getDomains.
     */
    public static class DomainsBean {

        private String h5;
        private String cdn;
        private String svgacdn;

        public String getH5() {
            return h5;
        }

        public String getCdn() {
            return cdn;
        }

        public String getSvgacdn() {
            return svgacdn;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }

        public void setCdn(String cdn) {
            this.cdn = cdn;
        }

        public void setSvgacdn(String svgacdn) {
            this.svgacdn = svgacdn;
        }
    }

    /**
     * Pairs a name with a count.
     */
    public static class GiftnumBean {

        private String name;
        private int num;

        public String getName() {
            return name;
        }

        /**
         * Returns the count as text, e.g. 99 becomes "99", while setNum takes an int, so the
         * getter and setter types differ.
         */
        public String getNum() {
            return String.valueOf(num);
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * Pairs a name with a URL string, one entry per element of the h5url list.
     */
    public static class H5urlBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
