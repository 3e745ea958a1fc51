package com.alrevia.utils;

public class CategoryData {

    private String category_id;
    private String category_name;

    public void setCategoryId(String categoryId) {
        category_id = categoryId;
    }

    public String getCategorId() {
        return category_id;
    }

    public void setCategoryName(String categoryName) {
        category_name = categoryName;
    }

    public String getCategoryName() {
        return category_name;
    }

}
