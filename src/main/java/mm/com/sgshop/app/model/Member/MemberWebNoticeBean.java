package mm.com.sgshop.app.model.Member;

import java.util.List;

/**
 * Whole reply of the website notice list, read by fastjson: data.info holds the notices.
 */
public class MemberWebNoticeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        /**
         * One notice. read is 0 while unread; url is appended to the web base URL.
         */
        public static class InfoBean {
            private String name = "";
            private String url = "";
            private int read;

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

            public int getRead() {
                return read;
            }

            public void setRead(int read) {
                this.read = read;
            }
        }
    }
}
