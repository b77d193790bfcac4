/*
 * Models a home-page response made of category sections, a list of new items, a ranking list and
 * two counts. NewUploadBean, RankingBean and CategoriesBean are tree root nodes for those
 * sections, and NewBean is the leaf item they hold. The two fixed sections get node ids 0 and 1
 * and take their titles from string resources through App.instance. Each category's node id is its
 * category_id. NewBean.getImage prefers a non-empty gif value in metas over the plain image.
 */
package com.renravik.facesearch.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.midnight.facesearch.R;
import com.renravik.facesearch.App;

import app.callback.NodeIdProvider;

import java.util.List;

public class HomePageBean {

    private List<CategoriesBean> categories;
    /**
     * new is a Java keyword, so the JSON key new is mapped onto the field newX.
     */
    @SerializedName("new")
    private List<NewBean> newX;
    /**
     * Boxed counts, null when the response omits them.
     */
    private Integer new_count;
    private List<RankingBean> ranking;
    private Integer total;


    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public List<NewBean> getNewX() {
        return newX;
    }

    public Integer getNew_count() {
        return new_count;
    }

    public List<RankingBean> getRanking() {
        return ranking;
    }

    public Integer getTotal() {
        return total;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    public void setNewX(List<NewBean> newX) {
        this.newX = newX;
    }

    public void setNew_count(Integer new_count) {
        this.new_count = new_count;
    }

    public void setRanking(List<RankingBean> ranking) {
        this.ranking = ranking;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Section header with no data of its own. Its node id is fixed at 0, and getName reads the
     * title from string resources through App.instance on every call, so the application instance
     * must be set first.
     */
    public static class NewUploadBean extends RootNode implements NodeIdProvider {
        @Override
        public int getNodeIntId() {
            return 0;
        }

        @Override
        public String getName() {
            return App.instance.getString(R.string.new_upload);
        }
    }

    /**
     * Ranking section with fixed node id 1 and a resource-backed title; its ranked items are
     * parsed into data.
     */
    public static class RankingBean extends RootNode implements NodeIdProvider {

        @Override
        public int getNodeIntId() {
            return 1;
        }

        @Override
        public String getName() {
            return App.instance.getString(R.string.ranking);
        }

        /**
         * Kept apart from the inherited child nodes, which getChildNode returns; nothing here
         * copies data into them.
         */
        private List<NewBean> data;
        private String type;

        public List<NewBean> getData() {
            return data;
        }

        public String getType() {
            return type;
        }

        public void setData(List<NewBean> data) {
            this.data = data;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Leaf item used by the new list, the ranking and each category; getChildNode always returns
     * null.
     */
    public static class NewBean extends BaseNode implements NodeIdProvider {

        private String currency_code;
        /**
         * The Boolean flags here are boxed and stay null when absent, so unboxing them needs a
         * null check first.
         */
        private Boolean customizable;
        private String download_url;
        private Integer id;
        private String image;
        private Boolean is_free;
        private Boolean is_purchased;
        private MetasBean metas;
        private String name;
        /**
         * Primitive price and size read as 0 when absent, which looks the same as a real zero.
         */
        private float price;
        private PublisherBean publisher;
        private Integer rank;
        private long size;
        private String sku_id;
        private String thirdparty_product_id;
        private String version;

        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }

        public String getCurrency_code() {
            return currency_code;
        }

        public Boolean isCustomizable() {
            return customizable;
        }

        public String getDownload_url() {
            return download_url;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Returns metas.gif when metas is present and gif is non-empty, otherwise image; e.g. gif
         * "" with image "a.png" returns "a.png". setImage changes only the fallback, so it has no
         * visible effect while a gif is set.
         */
        public String getImage() {
            if (getMetas() != null && !TextUtils.isEmpty(getMetas().gif)) {
                return getMetas().gif;
            }
            return image;
        }

        public Boolean isIs_free() {
            return is_free;
        }

        public Boolean isIs_purchased() {
            return is_purchased;
        }

        public MetasBean getMetas() {
            return metas;
        }

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public PublisherBean getPublisher() {
            return publisher;
        }

        public Integer getRank() {
            return rank;
        }

        public long getSize() {
            return size;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getThirdparty_product_id() {
            return thirdparty_product_id;
        }

        public String getVersion() {
            return version;
        }

        public void setCurrency_code(String currency_code) {
            this.currency_code = currency_code;
        }

        public void setCustomizable(Boolean customizable) {
            this.customizable = customizable;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_free(Boolean is_free) {
            this.is_free = is_free;
        }

        public void setIs_purchased(Boolean is_purchased) {
            this.is_purchased = is_purchased;
        }

        public void setMetas(MetasBean metas) {
            this.metas = metas;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setPublisher(PublisherBean publisher) {
            this.publisher = publisher;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public void setThirdparty_product_id(String thirdparty_product_id) {
            this.thirdparty_product_id = thirdparty_product_id;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Unboxes the Integer id, so id must be set before this is called; the item id itself
         * becomes the node id.
         */
        @Override
        public int getNodeIntId() {
            return id;
        }


        /**
         * Extra values per item. A non-empty gif overrides the item image in NewBean.getImage, and
         * the primitive builtin_id reads as 0 when absent.
         */
        public static class MetasBean {

            private long builtin_id;
            private String device_image;
            private String gif;
            private String minimum_firmware_version;

            public long getBuiltin_id() {
                return builtin_id;
            }

            public String getDevice_image() {
                return device_image;
            }

            public String getGif() {
                return gif;
            }

            public String getMinimum_firmware_version() {
                return minimum_firmware_version;
            }

            public void setBuiltin_id(long builtin_id) {
                this.builtin_id = builtin_id;
            }

            public void setDevice_image(String device_image) {
                this.device_image = device_image;
            }

            public void setGif(String gif) {
                this.gif = gif;
            }

            public void setMinimum_firmware_version(String minimum_firmware_version) {
                this.minimum_firmware_version = minimum_firmware_version;
            }
        }

        /**
         * Publisher details for an item; the primitive id reads as 0 when absent, while the
         * strings stay null.
         */
        public static class PublisherBean {

            private String description;
            private String icon;
            private int id;
            private String name;

            public String getDescription() {
                return description;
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

            public void setDescription(String description) {
                this.description = description;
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
        }
    }

    /**
     * One category section: the title comes from category and the node id from category_id. data
     * holds the items, next to the page, per_page and total_page counters.
     */
    public static class CategoriesBean extends RootNode implements NodeIdProvider {

        private String category;
        private Integer category_id;
        private List<NewBean> data;
        private Integer page;
        private Integer per_page;
        private Integer total_page;


        /**
         * Unboxes category_id, so it must be set before this is called.
         */
        @Override
        public int getNodeIntId() {
            return category_id;
        }

        /**
         * Returns the raw category string, which may be null, unlike the resource-backed titles of
         * the fixed sections.
         */
        @Override
        public String getName() {
            return category;
        }


        public String getCategory() {
            return category;
        }

        public Integer getCategory_id() {
            return category_id;
        }

        public List<NewBean> getData() {
            return data;
        }

        public Integer getPage() {
            return page;
        }

        public Integer getPer_page() {
            return per_page;
        }

        public Integer getTotal_page() {
            return total_page;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategory_id(Integer category_id) {
            this.category_id = category_id;
        }

        public void setData(List<NewBean> data) {
            this.data = data;
        }

        public void setPage(Integer page) {
            this.page = page;
        }

        public void setPer_page(Integer per_page) {
            this.per_page = per_page;
        }

        public void setTotal_page(Integer total_page) {
            this.total_page = total_page;
        }


    }
}
