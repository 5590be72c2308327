package com.brirobex.live.webapi.bean;

import java.util.List;

/**
 * 用户动态(4018), 由 MineDynamicFragment 手工从原始JSON解析
 */
public class ActionInfo {
    private PagerBean pager;
    public List<UserActionVosBean> userActionVos;

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public List<UserActionVosBean> getUserActionVos() {
        return userActionVos;
    }

    public void setUserActionVos(List<UserActionVosBean> userActionVos) {
        this.userActionVos = userActionVos;
    }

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

        public int getPageNo() {
            return pageNo;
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

        public int getRecords() {
            return records;
        }

        public void setRecords(int records) {
            this.records = records;
        }
    }

    public static class UserActionVosBean {
        private int id;
        private int actionType;
        private int operateType;
        private String gmtCreated;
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
            private int episodes;
            private int releaseAt;
            private int categories;
            private int bizType;
            private int status;
            private int gmtCreated;
            private int gmtModified;
            private ExtMapBean extMap;
            private List<ImageResourcesVoListBean> imageResourcesVoList;

            public int getId() {
                return id;
            }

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

            public String getVideoBaseId() {
                return videoBaseId;
            }

            public void setVideoBaseId(String videoBaseId) {
                this.videoBaseId = videoBaseId;
            }

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getForeignName() {
                return foreignName;
            }

            public void setForeignName(String foreignName) {
                this.foreignName = foreignName;
            }

            public String getPinyinName() {
                return pinyinName;
            }

            public void setPinyinName(String pinyinName) {
                this.pinyinName = pinyinName;
            }

            public String getPyName() {
                return pyName;
            }

            public void setPyName(String pyName) {
                this.pyName = pyName;
            }

            public String getActor() {
                return actor;
            }

            public void setActor(String actor) {
                this.actor = actor;
            }

            public int getEpisodes() {
                return episodes;
            }

            public void setEpisodes(int episodes) {
                this.episodes = episodes;
            }

            public int getReleaseAt() {
                return releaseAt;
            }

            public void setReleaseAt(int releaseAt) {
                this.releaseAt = releaseAt;
            }

            public int getCategories() {
                return categories;
            }

            public void setCategories(int categories) {
                this.categories = categories;
            }

            public int getBizType() {
                return bizType;
            }

            public void setBizType(int bizType) {
                this.bizType = bizType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getGmtCreated() {
                return gmtCreated;
            }

            public void setGmtCreated(int gmtCreated) {
                this.gmtCreated = gmtCreated;
            }

            public int getGmtModified() {
                return gmtModified;
            }

            public void setGmtModified(int gmtModified) {
                this.gmtModified = gmtModified;
            }

            public ExtMapBean getExtMap() {
                return extMap;
            }

            public void setExtMap(ExtMapBean extMap) {
                this.extMap = extMap;
            }

            public List<ImageResourcesVoListBean> getImageResourcesVoList() {
                return imageResourcesVoList;
            }

            public void setImageResourcesVoList(List<ImageResourcesVoListBean> imageResourcesVoList) {
                this.imageResourcesVoList = imageResourcesVoList;
            }

            public static class ExtMapBean {
                private String clarity;
                private String sign;
                private String updateEpisode;

                public String getClarity() {
                    return clarity;
                }

                public void setClarity(String clarity) {
                    this.clarity = clarity;
                }

                public String getSign() {
                    return sign;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }

                public String getUpdateEpisode() {
                    return updateEpisode;
                }

                public void setUpdateEpisode(String updateEpisode) {
                    this.updateEpisode = updateEpisode;
                }
            }

            public static class ImageResourcesVoListBean {
                private String name;
                private int scale;
                private String url;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getScale() {
                    return scale;
                }

                public void setScale(int scale) {
                    this.scale = scale;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
