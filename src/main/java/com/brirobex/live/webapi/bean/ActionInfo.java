/*
 * Holds one page of user activity records: paging data plus a list of entries. Each entry has an
 * id, two integer type codes, a creation string and a nested data object carrying names, counts,
 * status codes, an extra-attribute map and a list of images. Every class here has a setter for
 * each of its fields, which lets a parser fill it field by field, while getters exist for only
 * some of them.
 */
package com.brirobex.live.webapi.bean;

import java.util.List;

/**
 * 用户动态(4018), 由 MineDynamicFragment 手工从原始JSON解析
 */
public class ActionInfo {
    /**
     * Typed as the nested PagerBean, which has setters, unlike the package-level one.
     */
    private PagerBean pager;
    /**
     * Public, with a setter but no getter, so readers take the list straight from the field; it
     * stays null until setUserActionVos or a direct assignment.
     */
    public List<UserActionVosBean> userActionVos;

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public void setUserActionVos(List<UserActionVosBean> userActionVos) {
        this.userActionVos = userActionVos;
    }

    /**
     * Repeats the five paging fields of the package-level PagerBean as a separate class; only
     * firstPage, lastPage and pageSize have getters here.
     */
    public static class PagerBean {
        private boolean firstPage;
        private boolean lastPage;
        private int pageNo;
        private int pageSize;
        private int records;

        public boolean isFirstPage() {
            return firstPage;
        }

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRecords(int records) {
            this.records = records;
        }
    }

    /**
     * One activity record; every field has both a getter and a setter.
     */
    public static class UserActionVosBean {
        private int id;
        private int actionType;
        private int operateType;
        /**
         * Kept as a string, whereas gmtCreated and gmtModified in DataBean are ints.
         */
        private String gmtCreated;
        /**
         * Null until setData is called, so callers of getData must handle a record without data.
         */
        private DataBean data;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(String gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Item the record refers to; of its fields, only name and nickName can be read back
         * through getters.
         */
        public static class DataBean {
            private int id;
            private String name;
            private String nickName;
            private String videoBaseId;
            private String subName;
            private String foreignName;
            private String pinyinName;
            private String pyName;
            private String actor;
            /**
             * episodes, releaseAt, categories, bizType, status and the two time fields are all
             * int, so a value outside the int range cannot be held here.
             */
            private int episodes;
            private int releaseAt;
            private int categories;
            private int bizType;
            private int status;
            private int gmtCreated;
            private int gmtModified;
            /**
             * ExtMapBean carries the same three string fields, clarity, sign and updateEpisode, as
             * VideoInfo.Mark.
             */
            private ExtMapBean extMap;
            /**
             * Each entry is a name, an int scale and a url string; the list is null when the
             * parser never calls the setter.
             */
            private List<ImageResourcesVoListBean> imageResourcesVoList;

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setVideoBaseId(String videoBaseId) {
                this.videoBaseId = videoBaseId;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public void setForeignName(String foreignName) {
                this.foreignName = foreignName;
            }

            public void setPinyinName(String pinyinName) {
                this.pinyinName = pinyinName;
            }

            public void setPyName(String pyName) {
                this.pyName = pyName;
            }

            public void setActor(String actor) {
                this.actor = actor;
            }

            public void setEpisodes(int episodes) {
                this.episodes = episodes;
            }

            public void setReleaseAt(int releaseAt) {
                this.releaseAt = releaseAt;
            }

            public void setCategories(int categories) {
                this.categories = categories;
            }

            public void setBizType(int bizType) {
                this.bizType = bizType;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setGmtCreated(int gmtCreated) {
                this.gmtCreated = gmtCreated;
            }

            public void setGmtModified(int gmtModified) {
                this.gmtModified = gmtModified;
            }

            public void setExtMap(ExtMapBean extMap) {
                this.extMap = extMap;
            }

            public void setImageResourcesVoList(List<ImageResourcesVoListBean> imageResourcesVoList) {
                this.imageResourcesVoList = imageResourcesVoList;
            }

            public static class ExtMapBean {
                private String clarity;
                private String sign;
                private String updateEpisode;

                public void setClarity(String clarity) {
                    this.clarity = clarity;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }

                public void setUpdateEpisode(String updateEpisode) {
                    this.updateEpisode = updateEpisode;
                }
            }

            public static class ImageResourcesVoListBean {
                private String name;
                private int scale;
                private String url;

                public void setName(String name) {
                    this.name = name;
                }

                public void setScale(int scale) {
                    this.scale = scale;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
