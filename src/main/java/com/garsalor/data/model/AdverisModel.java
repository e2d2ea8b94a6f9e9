/*
 * Plain holder for an advert record: info text and a picture at the top level, plus a nested Param
 * whose Value carries channel, hall and link details. Nothing is derived; each getter returns the
 * stored field as is, null or 0 until set. Field names are in snake_case, so a serializer that
 * maps by field name, such as Gson with default settings, reads keys of the same spelling.
 */
package com.garsalor.data.model;

public class AdverisModel {
    private String info;

    private Param param;

    private String pic;

    /**
     * Has its own type, separate from the type inside Value; the two are set and read
     * independently.
     */
    public static class Param {
        private int type;

        private Value value;

        /**
         * Nested two levels deep, so callers reach it through getParam().getValue(), and either
         * step may return null.
         */
        public static class Value {
            private String channel_name;

            private int hall_id;

            private String hall_name;

            private int type;

            private String url;

            public String getChannel_name() {
                return this.channel_name;
            }

            public int getHall_id() {
                return this.hall_id;
            }

            public String getHall_name() {
                return this.hall_name;
            }

            public int getType() {
                return this.type;
            }

            public String getUrl() {
                return this.url;
            }

            public void setChannel_name(String channel_name) {
                this.channel_name = channel_name;
            }

            public void setHall_id(int hall_id) {
                this.hall_id = hall_id;
            }

            public void setHall_name(String hall_name) {
                this.hall_name = hall_name;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public int getType() {
            return this.type;
        }

        public Value getValue() {
            return this.value;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(Value value) {
            this.value = value;
        }

    }

    public String getInfo() {
        return this.info;
    }

    public Param getParam() {
        return this.param;
    }

    public String getPic() {
        return this.pic;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
