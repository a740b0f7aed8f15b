/*
 * Shows the member's favourites in a two-column pull-to-refresh grid with paging and deletion.
 * onCreate and the refresh listener request page 1, and onLoadMore requests the next page. Every
 * list reply arrives in onRequestConnSuccess under IDEN_MY_FAV, where isLoadMore, set just before
 * each request, decides whether items are appended or replace the list. Deletion runs
 * deleteFavourite, then the dialog's positive click, then the delete reply. deleteBean carries the
 * chosen item across these steps, and favCount keeps the count shown in the title.
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import mm.com.sgshop.app.Interface.MemberFavouriteListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.MemberFavouriteListAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.model.MemberFavouriteBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * Describe: 我的收藏页面
 */
public class MyFavouriteActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener,
    MemberFavouriteListListener {
    // 对话框返回事件参数
    private static final int DIALOG_DELETE = 100;
    //请求我的收藏数据
    private static final int IDEN_MY_FAV = 100;
    /**
     * IDEN_MY_FAV and DIALOG_DELETE both equal 100, but one is compared in network callbacks and
     * the other in dialog callbacks, so the two never meet in one switch.
     */
    private static final int IDEN_DELETE_FAV = 101;

    private EasyRecyclerView favouriteRv;
    private MemberFavouriteListAdapter adapter;
    private List<MemberFavouriteBean> list;
    /**
     * Last page shown; it only moves forward after a load-more reply that has items, so an empty
     * reply leaves it unchanged.
     */
    private int page = 1;

    private int favCount = 0;    //收藏夹记录数
    private String fid = "";
    private MemberFavouriteBean deleteBean;  //准备删除的收藏夹

    /**
     * True only while a load-more request is the latest one sent; the first load and
     * pull-to-refresh set it to false.
     */
    private boolean isLoadMore = false;  // 是否多加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourite);
        initView();
        bindListener();

        isLoadMore = false;
        favouriteRv.setRefreshing(true);
        MemberRequest.RequestMyFavourite(mContext, this, "1", IDEN_MY_FAV);
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.my_favourite_text);
        adapter = new MemberFavouriteListAdapter(mContext, this);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_error);

        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);

        favouriteRv = (EasyRecyclerView) findViewById(R.id.favourite_rv);
        GridLayoutManager gridLayout = new GridLayoutManager(mContext, 2);
        // Span sizes come from the adapter, given the same column count of 2 as the layout.
        gridLayout.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        favouriteRv.setLayoutManager(gridLayout);
        favouriteRv.setItemAnimator(new DefaultItemAnimator());
        favouriteRv.setRefreshingColorResources(R.color.color_login_btn);
        favouriteRv.setAdapter(adapter);
    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }

    /**
     * 绑定监听器
     */
    @Override public void bindListener() {
        favouriteRv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                isLoadMore = false;
                MemberRequest.RequestMyFavourite(mContext, MyFavouriteActivity.this, "1", IDEN_MY_FAV);
            }
        });
    }

    /**
     * 网络请求成功
     */
    @Override
    public void onRequestConnSuccess(JSONObject json, int iden) {
        super.onRequestConnSuccess(json, iden);
        switch (iden) {
            case IDEN_MY_FAV: //我的收藏请求
                favouriteRv.setRefreshing(false);
                // The count arrives as text and is parsed to an int for the title, so a count of
                // 12 shows the title text followed by "(12)".
                favCount = Integer.parseInt(MemberParser.parseFavouriteCount(mContext, json));
                setTitle(true, false, getStringRes(R.string.my_favourite_text) + "(" + favCount + ")");
                list = MemberParser.parseFavouriteList(mContext, json);
                // For example, with page at 1, load more asks for "2"; if items come back, page
                // becomes 2 and the next load asks for "3". A refresh with items clears the
                // adapter and resets page to 1.
                if (list != null && list.size() > 0) {
                    if (isLoadMore) {
                        page++;
                    } else {
                        adapter.clear();
                        page = 1;
                    }
                    adapter.addAll(list);
                } else {
                    if (isLoadMore) {
                        // An empty load-more reply ends paging with the no-more footer; an empty
                        // first load or refresh just clears the grid.
                        adapter.stopMore();
                    } else {
                        adapter.clear();
                    }
                }
                break;
            case IDEN_DELETE_FAV:   //删除收藏
                favouriteRv.setRefreshing(false);
                // Removes the bean stored by deleteFavourite and lowers the title count locally
                // rather than reloading the list.
                adapter.remove(deleteBean);
                favCount--;
                setTitle(true, false, getStringRes(R.string.my_favourite_text) + "(" + favCount + ")");
                break;
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // Asks for the page after the last one loaded; page itself only advances once that reply
        // has items.
        MemberRequest.RequestMyFavourite(mContext, this, (page + 1) + "", IDEN_MY_FAV);
    }

    /**
     * 收藏删除按钮
     */
    @Override
    public void deleteFavourite(MemberFavouriteBean bean) {
        // Stored so the later dialog click and the delete reply both act on this same item.
        this.deleteBean = bean;
        showSGDialog(R.string.ship_for_me_order_list_delete_tip, R.string.dialog_title, R.string.dialog_OK,
            R.string.dialog_Cancel, true, DIALOG_DELETE);
    }

    /**
     * 对话框确定按钮返回事件
     */
    @Override
    public void onDialogPositiveClick(int dialogIden, AlertDialog alertDialog) {
        super.onDialogPositiveClick(dialogIden, alertDialog);

        if (dialogIden == DIALOG_DELETE) {
            favouriteRv.setRefreshing(true);
            // Uses the id of the item kept by deleteFavourite, which always runs before this
            // dialog is shown.
            MemberRequest.RequestDeleteFavourite(this, this, deleteBean.getId(), IDEN_DELETE_FAV);
        }
    }

    /**
     * 对话框取消按钮返回事件
     */
    @Override
    public void onDiaLogNegativeClick(int dialogIden, AlertDialog alertDialog) {
        super.onDiaLogNegativeClick(dialogIden, alertDialog);
        alertDialog.dismiss();
    }
}
