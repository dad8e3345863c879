/*
 * Holds lists of LocalBlxBean entries, one list per key, where each entry gives a name, a remark
 * and a relative url. The getters and setters only store and return the lists, so any list that is
 * never set stays null.
 */
package com.example.deli.net.bean;

import static com.example.deli.utils.AppConstansKt.serverUrl;

import java.util.List;

/**
 * @描述: 本地文件json
 */
public class DownloadJsonBean{

    private List<LocalBlxBean> huabian;
    private List<LocalBlxBean> piaodaijiwenj;
    private List<LocalBlxBean> wanlianwenj;
    private List<LocalBlxBean> bendiwenj;
    private List<LocalBlxBean> ziti;

    public List<LocalBlxBean> getHuabian() {
        return huabian;
    }

    public void setHuabian(List<LocalBlxBean> huabian) {
        this.huabian = huabian;
    }

    public List<LocalBlxBean> getPiaodaijiwenj() {
        return piaodaijiwenj;
    }

    public void setPiaodaijiwenj(List<LocalBlxBean> piaodaijiwenj) {
        this.piaodaijiwenj = piaodaijiwenj;
    }

    public List<LocalBlxBean> getWanlianwenj() {
        return wanlianwenj;
    }

    public void setWanlianwenj(List<LocalBlxBean> wanlianwenj) {
        this.wanlianwenj = wanlianwenj;
    }

    public List<LocalBlxBean> getBendiwenj() {
        return bendiwenj;
    }

    public List<LocalBlxBean> getZiti() {
        return ziti;
    }

    public void setZiti(List<LocalBlxBean> ziti) {
        this.ziti = ziti;
    }

    public void setBendiwenj(List<LocalBlxBean> bendiwenj) {
        this.bendiwenj = bendiwenj;
    }

    /**
     * One entry in a list; url is relative and becomes a full address only through getFileUrl.
     */
    public static class LocalBlxBean{
        private String remark;
        private String name;
        private String url;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Builds the full download address by putting a fixed base address before url (through the
         * app's server setting); a null url gives the text null after the base.
         */
        public String getFileUrl(){
            return serverUrl("https://www.download.example/"+url);
        }

        @Override
        public String toString() {
            // remark is left out of this text; only name and url appear.
            return "LocalBlxBean{" +
                    "name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
