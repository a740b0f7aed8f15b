/*
 * The push message list reply has data wrapping DataBean, whose list holds ListBean messages. Only
 * ListBean is Serializable, so single messages can be passed between screens while the wrapper
 * objects cannot be serialized.
 */
package mm.com.sgshop.app.model.Member;

import java.io.Serializable;
import java.util.List;

/**
 * Whole reply of push/list, read by fastjson: data.list holds the messages.
 */
public class PushMessageListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The list is null when the reply has no list key, so check it before reading its size or
         * iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One message; passed to NotificationActivity as a Serializable extra. time is seconds
         * since the epoch as text; read is 0 while unread.
         */
        public static class ListBean implements Serializable {
            private String id = "";
            private String title = "";
            private String msg = "";
            /**
             * time is text; read as seconds it must be multiplied by 1000 for a millisecond
             * timestamp, so "60" gives 60000.
             */
            private String time = "";
            /**
             * read is an int that starts at 0, so a message whose reply lacks read counts as
             * unread.
             */
            private int read;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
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
