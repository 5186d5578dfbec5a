/*
 * Lets the user pick a table from a grid of active tables grouped by area and returns it to the
 * caller as an activity result. start opens this screen with startActivityForResult. onCreate sets
 * up the presenter, the title and an empty grid, then asks the presenter for the list. The
 * presenter answers through onActvieTableList, which fills the adapter. Tapping a table puts it in
 * the extra "table", sets RESULT_OK and closes the screen; the back view closes the screen without
 * calling setResult.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.edoorid.adapter.ActiveAreaTableAdapter;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EScreenSelectTablePresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.EScreenSelectTableView;

import java.util.List;

public class EScreenSelectTableActivity extends BaseActivity implements HasPresenter<EScreenSelectTablePresenter>, EScreenSelectTableView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_table)
    RecyclerView rvTable;

    private ActiveAreaTableAdapter mActiveTableAdapter;
    private EScreenSelectTablePresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_screen_select_table);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        requestData();
    }

    /**
     * requestCode comes back in the caller's onActivityResult together with the chosen table.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, EScreenSelectTableActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    private void requestData() {
        mPresenter.requestActiveTableList();
    }


    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new EScreenSelectTablePresenter();
        }
        mPresenter.setView(this);
    }


    private void initView() {
        initTitle();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter starts with null data and receives its items only when the presenter returns
        // the list.
        mActiveTableAdapter = new ActiveAreaTableAdapter(null);
        rvTable.setItemAnimator(new DefaultItemAnimator());
        // The grid has 4 columns. An area item spans all 4 as a full-width row, and each table
        // takes 1. For example, an area item followed by 6 tables lays out as one full row, then
        // rows of 4 and 2 tables.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MultiItemEntity entity = mActiveTableAdapter.getItem(position);
                //1是分割，2是 table
                if (entity.getItemType() == AreaTableModel.TYPE_AREA) {
                    return 4;
                }
                return 1;
            }
        });
        rvTable.setLayoutManager(gridLayoutManager);
        mActiveTableAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity model = mActiveTableAdapter.getItem(position);
                // Only table items respond to a tap; taps on area items are ignored.
                if (model.getItemType() == AreaTableModel.TYPE_TABLE) {
                    AreaTableModel.TableModel tb = (AreaTableModel.TableModel) model;
                    // The launching intent is reused to carry the result, so its original extras
                    // go back too, with the chosen table under "table".
                    Intent intent = getIntent();
                    intent.putExtra("table", tb);
                    setResult(RESULT_OK, intent);
                    finishView();
                }
            }
        });
        rvTable.setAdapter(mActiveTableAdapter);
    }

    private void initTitle() {
        tvTitle.setText(getStringRes(R.string.caption_edoorid_escreenselecttable));
    }

    /**
     * The back view closes the screen without calling setResult, so the caller receives the
     * default RESULT_CANCELED.
     */
    @OnClick({R.id.tv_left})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left) {
            finishView();
        }
    }

    @Override
    public EScreenSelectTablePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onActvieTableList(List<AreaTableModel.AreaModel> areaModels) {
        mActiveTableAdapter.setNewDataM(areaModels);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
