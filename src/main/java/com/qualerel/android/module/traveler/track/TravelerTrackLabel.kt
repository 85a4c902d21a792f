package com.qualerel.android.module.traveler.track

/**
 * 乘机人模块打点事件
 *
 * @param category 类别
 * @param action 动作
 * @param label 标签
 */
enum class TravelerTrackLabel(val category: String, val action: String, val label: String) {
    SelectRelationShip("常用旅客", "select_relationship", "选择关系"),
    AddRelationShipSave("常用旅客", "add_relationship_save", "新增旅客保存关系"),
    EditRelationShipSave("常用旅客", "edit_relationship_save", "编辑旅客保存关系")
}
