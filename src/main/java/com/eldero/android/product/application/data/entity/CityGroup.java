/*
 * Immutable id and name pair; CityRepository.getCities matches each CityItem's parentId against
 * this id.
 */
package com.eldero.android.product.application.data.entity;

/**
 * 省份：城市列表按它的 id 分组
 */
public class CityGroup {

    private final String id;
    private final String name;

    public CityGroup(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
