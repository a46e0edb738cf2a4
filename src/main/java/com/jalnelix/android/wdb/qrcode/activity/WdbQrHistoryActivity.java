/*
 * Shows the saved QR scan history as a list and lets the user clear it. onCreate sets up the title
 * bar delete button. loadHistory then reads QrHistoryCacheCenter and either fills a HistoryAdapter
 * or shows the empty view; the adapter's view holder renders each entry and handles taps on it.
 * The lifecycle, theme, context and start-activity overrides forward calls to a PluginPresenter
 * and record starts with ActivityStore. The adapter field stays null when the history was empty on
 * open, and the clear handler checks for that before using it.
 */
package com.jalnelix.android.wdb.qrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvolin.nav.Nav;
import com.jalnelix.androd.lib.toast.ToastManager;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.wdb.business.common.base.DefaultActivity;
import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.android.wdb.business.ui.origin.CommonDialog;
import com.jalnelix.android.wdb.business.ui.origin.CommonTitlebar;
import com.jalnelix.android.wdb.qrcode.R;
import com.jalnelix.android.wdb.qrcode.cache.QrHistoryCacheCenter;
import com.jalnelix.lib.pulltorefresh.base.WdPullToRefreshBase;
import com.jalnelix.lib.pulltorefresh.recyclerview.WdRecyclerView;
import com.jalnelix.lib.pulltorefresh.recyclerview.adapter.BaseQuickAdapter;
import com.jalnelix.lib.pulltorefresh.recyclerview.viewmodel.BaseViewHolder;
import com.vidan.android.navtomain.ActivityStore;
import com.qualator.framework.bundle.PluginPresenter;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WdbQrHistoryActivity extends DefaultActivity {
    public WdRecyclerView recyclerView;
    public CommonTitlebar titlebar;
    private View emptyView;
    private HistoryAdapter adapter;
    /**
     * Created with the activity instance, so it already exists when attachBaseContext and setTheme
     * call into it before onCreate runs.
     */
    PluginPresenter pluginPresenter = new PluginPresenter(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, while the pause and destroy hooks call the presenter after
        // their super calls.
        pluginPresenter.onCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdb_qrcode_activity_qrhistory_layout);
        recyclerView = findViewById(R.id.recycler_view);
        titlebar = findViewById(R.id.titlebar);
        titlebar.addImageWidget(CommonTitlebar.Position.Right, R.drawable.wdb_qrcode_history_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter is only created when loadHistory found entries. With an empty history on
                // open, or an empty list after clearing, the button does nothing and no dialog
                // shows.
                if(adapter!=null){
                    if(adapter.getCount()==0) return;
                    CommonDialog.newInstance()
                            .setTitleText("")
                            .setBodyText("确认清空历史吗")
                            .setLeftButtonText("取消")
                            .setCommonButtonText("确定")
                            .setCommonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Wipes the stored history and then empties the list the
                                    // adapter holds, so the screen and the cache agree.
                                    // showEmptyState then swaps the list for the empty view.
                                    QrHistoryCacheCenter.clearCache(WdbQrHistoryActivity.this);
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                    showEmptyState();
                                    WDUT.commitClickEvent("qr_clear_cache");
                                }
                            }).showDialog(WdbQrHistoryActivity.this);
                }
            }
        });
        // Pull-to-refresh is off; the list is loaded once from the cache and nothing reloads it.
        recyclerView.setMode(WdPullToRefreshBase.Mode.DISABLED);
        // Must be looked up before loadHistory, because loadHistory can call showEmptyState, which
        // uses emptyView.
        emptyView = findViewById(R.id.no_date_layout);
        loadHistory();
    }

    /**
     * A null cache, a null list or an empty list all lead to the empty view and leave adapter
     * null.
     */
    private void loadHistory(){
        QrHistoryCacheCenter.QrCacheData cacheData = QrHistoryCacheCenter.loadCache(this);
        if(cacheData==null || cacheData.data==null||cacheData.data.size()==0){
            showEmptyState();
            return ;
        }
        adapter = new HistoryAdapter();
         // Entries are added in stored order, which saveScanResult keeps newest first.
         adapter.addData(cacheData.data);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only switches to the empty state; nothing in this activity shows the list again afterwards.
     */
    private void showEmptyState(){
        emptyView.setVisibility(View.VISIBLE); recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pluginPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected LocalBroadcastManager getLocalBroadcastManager() {
        return super.getLocalBroadcastManager();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The activity's base context is whatever the presenter builds from the one the system
        // passes in.
        super.attachBaseContext(pluginPresenter.createContext(base));
    }

    @Override
    public void finish() {
        super.finish();
        // Reported to ActivityStore after the activity has been marked as finishing.
        ActivityStore.detectAppTask(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pluginPresenter.onDestroy();
    }

    @Override
    public void setTheme(int resid) {
        int pluginTheme = pluginPresenter.getTheme(resid);
        // A result of 0 from the presenter means it has no theme for resid, so the requested theme
        // is kept.
        super.setTheme(pluginTheme == 0 ? resid : pluginTheme);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        ActivityStore.recordStartNext(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The presenter sees the intent before it is launched. This two-argument form also records
        // the start with ActivityStore afterwards; the three-argument form below does not.
        pluginPresenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode);
        ActivityStore.recordStartNext(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        pluginPresenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        // Here the start is recorded before launching, whatever the return value turns out to be.
        ActivityStore.recordStartNext(this);
        return super.startActivityIfNeeded(intent, requestCode, options);
    }


    /**
     * Binds QrCacheBean entries to rows. convert receives an untyped item and casts it, so the
     * data list must hold only QrCacheBean.
     */
    public class HistoryAdapter extends BaseQuickAdapter<QrHistoryCacheCenter.QrCacheBean> {

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object bean, int position) {
            bindItem(baseViewHolder,(QrHistoryCacheCenter.QrCacheBean) bean,position);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout and a HistoryViewHolder, which bindItem relies on
            // when it casts.
            return new HistoryViewHolder(getItemView(R.layout.wdb_qrcode_history_item_layout,parent));
        }

        protected void bindItem(BaseViewHolder viewHolder, QrHistoryCacheCenter.QrCacheBean item, int position) {
            ( (HistoryViewHolder)viewHolder).bind(item,position);
        }

        class HistoryViewHolder extends BaseViewHolder{
            TextView titleView, contentView, timeView; WdImageView iconView;
            public HistoryViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title_tv);
                contentView = itemView.findViewById(R.id.content_tv);
                timeView = itemView.findViewById(R.id.time_tv);
                iconView = itemView.findViewById(R.id.text_icon);
            }

            /**
             * position is captured at bind time and sent with the click event.
             */
            public void bind(final QrHistoryCacheCenter.QrCacheBean bean, final int position){
                if(bean==null) return;
                titleView.setText(getDataTypeText(bean.dataType));
                contentView.setText(bean.scanResult);
                // Computed against the clock at bind time; the label is not updated while the row
                // stays on screen.
                timeView.setText(formatRelativeTime(System.currentTimeMillis(),bean.scanTime));
                // URL entries get the wdb_qrcode_history_global icon; every other type, including
                // unknown codes, gets the text icon.
                iconView.showImgWithResId(bean.dataType == QrHistoryCacheCenter.QrCacheBean.TEXT_WDB_URL?R.drawable.wdb_qrcode_history_global:R.drawable.wdb_qrcode_history_text);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String,String> map = new HashMap<String, String>();
                        map.put("scanResult",bean.scanResult);
                        map.put("position",""+position);
                        // URL entries navigate straight to the scanned string through Nav and log
                        // dataType 0. Text entries log dataType 1 and then offer a copy dialog.
                        // Any other type does nothing and logs nothing.
                        if(bean.dataType == QrHistoryCacheCenter.QrCacheBean.TEXT_WDB_URL){
                            Nav.from(mContext).toUri(bean.scanResult);
                            map.put("dataType","0");
                            WDUT.commitClickEvent("qr_history_item_click",map);
                        }else if(bean.dataType == QrHistoryCacheCenter.QrCacheBean.TEXT_TYPE){
                            map.put("dataType","1");
                            WDUT.commitClickEvent("qr_history_item_click",map);
                            // An empty text result shows a not-found toast instead of the dialog;
                            // the click event has already been logged by then.
                            if(TextUtils.isEmpty(bean.scanResult)){
                                ToastManager.appDefaultToast(AppUtil.getAppContext(),"未找到二维码");
                                return;
                            }
                            CommonDialog.newInstance()
                                    .setTitleText("复制到粘贴板")
                                    .setBodyText(bean.scanResult)
                                    .setLeftButtonText("取消")
                                    .setCommonButtonText("确定")
                                    .setCommonListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The text is copied only when the confirm button is
                                            // pressed.
                                            AppUtil.copyToClipboard(bean.scanResult);
                                        }
                                    }).showDialog(mContext);

                        }


                    }
                });
            }

            /**
             * Turns the gap between endTime and beginTime into a label by dividing seconds down to
             * minutes, hours and days. A 90 s gap gives s = 90, then 1 minute, so 1 plus the
             * minutes suffix is returned. A 72 h gap reaches 3 days and falls through to a
             * month-day date, where Calendar's 0-based month needs the +1. A beginTime equal to or
             * after endTime gives the just-now label.
             */
            private String formatRelativeTime(long endTime, long beginTime) {
                try {
                    long s = (endTime - beginTime) / 1000L;
                    if (s <= 0L) { return "刚刚"; }
                    if (s >= 1L && s < 60L) { return s + "秒前"; }
                    s /= 60L; //把秒转换成分
                    if (s >= 1L && s < 60L) { return s + "分钟前"; }
                    s /= 60L; //分转小时
                    // Integer division truncates: 47 hours becomes 1 day and shows the yesterday
                    // label, and 48 hours becomes 2 days.
                    if (s >= 1L && s < 24L) { return s + "小时前"; }
                    s /= 24L; //时转天
                    if (s == 1L) { return "昨天"; }
                    if (s == 2L) { return "前天"; }
                    //超过2天就显示日期.
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date(beginTime));

                    //获得月和日
                    return (c.get(Calendar.MONTH)+1) + "月" + (c.get(Calendar.DATE)) + "日";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            /**
             * Unknown type codes give an empty title.
             */
            private String getDataTypeText(int dataType){
                String text = "";
                if(dataType == QrHistoryCacheCenter.QrCacheBean.TEXT_TYPE){
                    text = "文本";
                }else if(dataType == QrHistoryCacheCenter.QrCacheBean.TEXT_WDB_URL){
                    text = "二维码内容";
                }
                return text;
            }

        }


    }
}
