/*
 * Parcelable holder for gift lists, so it can be passed between Android components. writeToParcel
 * writes gifts and then packages as typed lists, and the Parcel constructor reads them back in
 * that same order through the nested CREATOR objects. GiftsBean and PackagesBean in turn write and
 * read their own fields in a fixed order. Any field added to one side of a pair has to be added at
 * the same position on the other, or every later value is read into the wrong field.
 */
package com.garsalor.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GiftModel implements Parcelable {

    /**
     * May be null; writeTypedList then records a null marker and createTypedArrayList returns null
     * on the reading side.
     */
    private ArrayList<GiftsBean> gifts;

    private ArrayList<GiftsBean> my_backpage_gifts;

    private ArrayList<PackagesBean> packages;

    /**
     * Reads gifts before packages because writeToParcel writes them in that order; swapping the
     * order on only one side would feed package data to GiftsBean.CREATOR.
     */
    public GiftModel(Parcel in) {
        gifts = in.createTypedArrayList(GiftsBean.CREATOR);
        packages = in.createTypedArrayList(PackagesBean.CREATOR);
    }


    /**
     * Android looks up this static field by name to rebuild GiftModel from a Parcel, so it must
     * stay public static final and named CREATOR.
     */
    public static final Creator<GiftModel> CREATOR = new Creator<GiftModel>() {
        @Override
        public GiftModel createFromParcel(Parcel in) {
            return new GiftModel(in);
        }

        @Override
        public GiftModel[] newArray(int size) {
            return new GiftModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<GiftsBean> getGifts() {
        return this.gifts;
    }

    public ArrayList<GiftsBean> getMy_backpage_gifts() {
        return this.my_backpage_gifts;
    }

    public ArrayList<PackagesBean> getPackages() {
        return this.packages;
    }

    public void setGifts(ArrayList<GiftsBean> gifts) {
        this.gifts = gifts;
    }

    public void setMy_backpage_gifts(ArrayList<GiftsBean> my_backpage_gifts) {
        this.my_backpage_gifts = my_backpage_gifts;
    }

    public void setPackages(ArrayList<PackagesBean> packages) {
        this.packages = packages;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(gifts);
        dest.writeTypedList(packages);
    }

    /**
     * Gift entry with ten fields. The no-argument constructor lets instances be built directly or
     * by reflection, while the Parcel constructor rebuilds one from writeToParcel output.
     */
    public static class GiftsBean implements Parcelable {

        private int id;
        private String name;
        private int type;
        private String tag;
        private int display_mode;
        private int allow_combo;
        private String icon;
        private String svga;
        private int price;
        private int num;

        public GiftsBean() {

        }

        /**
         * Reads price before svga, matching writeToParcel rather than the field declaration order:
         * id, name, type, tag, display_mode, allow_combo, icon, price, svga, num.
         */
        public GiftsBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.type = in.readInt();
            this.tag = in.readString();
            this.display_mode = in.readInt();
            this.allow_combo = in.readInt();
            this.icon = in.readString();
            this.price = in.readInt();
            this.svga = in.readString();
            this.num = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by GiftModel's constructor through createTypedArrayList to build each gift from the
         * parcel.
         */
        public static final Creator<GiftModel.GiftsBean> CREATOR = new Creator<GiftModel.GiftsBean>() {
            @Override
            public GiftModel.GiftsBean createFromParcel(Parcel in) {
                return new GiftModel.GiftsBean(in);
            }

            @Override
            public GiftModel.GiftsBean[] newArray(int size) {
                return new GiftModel.GiftsBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.type);
            dest.writeString(this.tag);
            dest.writeInt(this.display_mode);
            dest.writeInt(this.allow_combo);
            dest.writeString(this.icon);
            dest.writeInt(this.price);
            dest.writeString(this.svga);
            dest.writeInt(this.num);
        }

        public int getAllow_combo() {
            return allow_combo;
        }

        public int getDisplay_mode() {
            return display_mode;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public int getPrice() {
            return price;
        }

        public String getSvga() {
            return svga;
        }

        public String getTag() {
            return tag;
        }

        public int getType() {
            return type;
        }

        public void setAllow_combo(int allow_combo) {
            this.allow_combo = allow_combo;
        }

        public void setDisplay_mode(int display_mode) {
            this.display_mode = display_mode;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Package entry with eight fields and only a Parcel constructor. Its field order differs from
     * GiftsBean, with icon and price before tag, so parcel data from one cannot be read as the
     * other.
     */
    public static class PackagesBean implements Parcelable {

        private int id;
        private String name;
        private int type;
        private String icon;
        private int price;
        private String tag;
        private int display_mode;
        private int allow_combo;

        /**
         * Reads id, name, type, icon, price, tag, display_mode and allow_combo, the order
         * writeToParcel uses.
         */
        public PackagesBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.type = in.readInt();
            this.icon = in.readString();
            this.price = in.readInt();
            this.tag = in.readString();
            this.display_mode = in.readInt();
            this.allow_combo = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by GiftModel's constructor to rebuild each package entry from the parcel.
         */
        public static final Creator<GiftModel.PackagesBean> CREATOR = new Creator<GiftModel.PackagesBean>() {
            @Override
            public GiftModel.PackagesBean createFromParcel(Parcel in) {
                return new GiftModel.PackagesBean(in);
            }

            @Override
            public GiftModel.PackagesBean[] newArray(int size) {
                return new GiftModel.PackagesBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(type);
            dest.writeString(this.icon);
            dest.writeInt(this.price);
            dest.writeString(this.tag);
            dest.writeInt(this.display_mode);
            dest.writeInt(this.allow_combo);
        }

        public int getAllow_combo() {
            return allow_combo;
        }

        public int getDisplay_mode() {
            return display_mode;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getTag() {
            return tag;
        }

        public int getType() {
            return type;
        }

        public void setAllow_combo(int allow_combo) {
            this.allow_combo = allow_combo;
        }

        public void setDisplay_mode(int display_mode) {
            this.display_mode = display_mode;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
