/*
 * Shows areas and their tables as one flat multi-type list for the door screen table picker.
 * setNewDataM flattens the area models and fills each table's missing area name and id from its
 * area. convert then binds each row as an area or a table according to its item type.
 */
package com.pelvatix.dingduoduo.module.edoorid.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门牌屏选桌：区域名一行（类型 1，占满一行），其后是该区域的桌台（类型 2）
 */
public class ActiveAreaTableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ActiveAreaTableAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each item type maps to its own layout; no layout is registered for any other type.
        addItemType(AreaTableModel.TYPE_AREA, R.layout.item_escreen_area);
        addItemType(AreaTableModel.TYPE_TABLE, R.layout.item_escreen_table);
    }

    /**
     * Flattens the areas: each area row is followed by its tables.
     */
    public void setNewDataM(List<AreaTableModel.AreaModel> areaModels) {
        List<MultiItemEntity> items = new ArrayList<>();
        // A null list gives an empty adapter instead of an error.
        if (areaModels != null) {
            for (AreaTableModel.AreaModel area : areaModels) {
                items.add(area);
                if (area.getTableBeans() != null) {
                    for (AreaTableModel.TableModel table : area.getTableBeans()) {
                        // A table's own area name and id are kept. Only a null or empty name, or
                        // an id of 0, is filled from the enclosing area; for example, a table with
                        // areaID 0 under area 5 gets 5.
                        if (table.getAreaName() == null || table.getAreaName().isEmpty()) {
                            table.setAreaName(area.getAreaName());
                        }
                        if (table.getAreaID() == 0) {
                            table.setAreaID(area.getId());
                        }
                        items.add(table);
                    }
                }
            }
        }
        // setNewData replaces every row at once with the flattened list.
        setNewData(items);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Any item that is not an area is cast to a table, so the list must hold only these two
        // models.
        if (item.getItemType() == AreaTableModel.TYPE_AREA) {
            helper.setText(R.id.tv_area_name, ((AreaTableModel.AreaModel) item).getAreaName());
        } else {
            helper.setText(R.id.tv_table_name, ((AreaTableModel.TableModel) item).getTableName());
        }
    }
}
