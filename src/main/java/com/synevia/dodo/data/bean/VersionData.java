/*
 * Holds a version-check reply: a message, an integer status and a nested DataEntity with a display
 * version string, an integer version number, two flags, update text and an Android update link.
 * Every member is a plain field with a getter and setter and no checks, so any field may be null
 * or zero. toString prints msg, data and status, and data appears in DataEntity's default Object
 * form, because DataEntity does not override toString.
 */
package com.synevia.dodo.data.bean;

public class VersionData {

    private String msg;
    private DataEntity data;
    private int status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "VersionData{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                ", status=" + status +
                '}';
    }

    /**
     * This is a non-static inner class, so creating one with new needs an enclosing VersionData
     * instance.
     */
    public class DataEntity {

        private String showVersionNumber;
        /**
         * This stays an int while the display version is a String, so version checks can compare
         * numbers instead of parsing text.
         */
        private int compareVersionNumber;
        private boolean isShowButton;
        private String updateContent;
        private boolean isNewVersion;
        private String androidUpdateLink;

        public String getShowVersionNumber() {
            return showVersionNumber;
        }

        public void setShowVersionNumber(String showVersionNumber) {
            this.showVersionNumber = showVersionNumber;
        }

        public int getCompareVersionNumber() {
            return compareVersionNumber;
        }

        public void setCompareVersionNumber(int compareVersionNumber) {
            this.compareVersionNumber = compareVersionNumber;
        }

        /**
         * The doubled "Is" comes from the field being named isShowButton; isIsNewVersion below
         * follows the same pattern.
         */
        public boolean isIsShowButton() {
            return isShowButton;
        }

        public void setIsShowButton(boolean isShowButton) {
            this.isShowButton = isShowButton;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public boolean isIsNewVersion() {
            return isNewVersion;
        }

        public void setIsNewVersion(boolean isNewVersion) {
            this.isNewVersion = isNewVersion;
        }

        public String getAndroidUpdateLink() {
            return androidUpdateLink;
        }

        public void setAndroidUpdateLink(String androidUpdateLink) {
            this.androidUpdateLink = androidUpdateLink;
        }
    }
}
