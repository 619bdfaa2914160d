/*
 * Lets the user choose and reorder news categories stored with LitePal, then saves that choice
 * back to the database. onCreate splits the stored categories into shown and hidden lists sorted
 * by their order column. It then gives both lists to a four-column grid whose adapter shares a
 * drag ItemTouchHelper. Pressing save reads the adapter's selection and rewrites each category's
 * ishow and order columns. It then posts a "DbRefresh" event on RxBus so listeners can reload, and
 * closes the activity.
 */
package com.yj.lh.ui.news.news_category;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yj.lh.R;
import com.yj.lh.adapter.CategoryAdapter;
import com.yj.lh.bean.news.CategoryEntity;
import com.yj.lh.ui.news.news_category.drag.ItemDragCallback;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CategoryActivity extends AppCompatActivity {
    @BindView(R.id.category_recycle)
    RecyclerView categoryRecycle;
    @BindView(R.id.category_save)
    Button categorySave;
    @BindView(R.id.activity_category)
    RelativeLayout activityCategory;

    private CategoryAdapter categoryAdapter;
    private List<CategoryEntity> allCategories;
    private List<CategoryEntity> shownCategories;
    private List<CategoryEntity> hiddenCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // Sizes the window to the full screen width but only as tall as its content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);

        // Must run before setupRecycler, which hands the two lists to the adapter.
        loadCategories();

        setupRecycler();
    }

    //加载分类板块的信息
    private void loadCategories() {
        shownCategories = new ArrayList<>();
        hiddenCategories = new ArrayList<>();
        allCategories = DataSupport.findAll(CategoryEntity.class);

        //排序
        for (int i = 0; i < allCategories.size(); i++) {
            for (int j = 0; j < allCategories.size(); j++) {
                if (allCategories.get(j).getOrder() == i) {
                    if (allCategories.get(j).isIshow())
                        shownCategories.add(allCategories.get(j));
                    else
                        hiddenCategories.add(allCategories.get(j));
                }
            }
        }
    }

    private void setupRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        categoryRecycle.setLayoutManager(gridLayoutManager);

        ItemDragCallback itemDragCallback = new ItemDragCallback();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragCallback);
        // Drags on the grid now go through ItemDragCallback, and the adapter receives the same
        // helper.
        itemTouchHelper.attachToRecyclerView(categoryRecycle);

        categoryAdapter = new CategoryAdapter(this, itemTouchHelper, shownCategories, hiddenCategories);

        // The lookup asks categoryAdapter for view types, so the adapter has to exist before
        // layout runs, which holds because it is created just above.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 1 and 3 take one column, every other type spans the whole row
                int itemViewType = categoryAdapter.getItemViewType(position);
                return itemViewType == 1 || itemViewType == 3 ? 1 : 4;
            }
        });
        categoryRecycle.setAdapter(categoryAdapter);
        categoryAdapter.setCategoryClickListener(new CategoryAdapter.CategoryClickListener() {
            @Override
            public void onCategoryClick(View v, int position) {
            }
        });
    }

    @OnClick(R.id.category_save)
    public void onViewClicked() {
        // Selected categories get their index in this list as order, and the rest get the
        // following orders in allCategories order: with 5 categories and 2 selected, the selected
        // get 0 and 1 and the others 2, 3, 4, keeping orders within the range loadCategories
        // scans.
        List<CategoryEntity> selected = categoryAdapter.getSelected();
        int lastSelectedPos = selected.size();
        allLoop:
        for (CategoryEntity allC : allCategories) {
            for (CategoryEntity exitC : selected) {
                if (allC.getName().equals(exitC.getName())) {
                    ContentValues values = new ContentValues();
                    values.put("ishow", true);
                    values.put("order", selected.indexOf(exitC));
                    // Rows are matched by name, so every row with that name is updated, and
                    // continue allLoop skips the hidden-category update below.
                    DataSupport.updateAll(CategoryEntity.class, values, "name=?", allC.getName());
                    continue allLoop;
                }
            }
            // not selected: hidden, ordered after the selected categories
            ContentValues values = new ContentValues();
            values.put("ishow", false);
            values.put("order", lastSelectedPos);
            DataSupport.updateAll(CategoryEntity.class, values, "name=?", allC.getName());
            lastSelectedPos += 1;
        }
        //数据库更新了，将改变发送给事件总线
        RxBus.getInstance().post(new NameValuePair("DbRefresh", ""));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session calls, paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
