/*
 * Shows the payment channels for one in-game product and lets the player switch between the
 * countries that sell it. loadPayData reads the product id and price extras from the intent, then
 * either fetches pay info through PayService or reuses SdkCache. Every later step runs as a
 * message on PayGameShopHandler: 0 filters the cached data by product-id prefix into per-country
 * maps and picks a country, 3 offers a reload, and 103 sorts and renders the channels of
 * countryCode. Picking a country in the locale dialog sets countryCode and reloads, which reaches
 * 103 directly because the maps already exist. A channel click opens the order page, while back,
 * home and missing products report a result code through SdkUtils.notifyPayResult.
 */
package com.lannorio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.callback.RequestCallback;
import com.bumptech.glide.Glide;
import com.lannorio.sdk.base.report.PayEventReporter;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.entity.PayInfoList;
import com.lannorio.sdk.base.entity.PayWays;
import com.lannorio.sdk.base.list.PayChannelAdapter;
import com.lannorio.sdk.base.list.PayLocaleAdapter;
import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.DeviceUtils;
import com.lannorio.sdk.base.utils.SdkCache;
import com.lannorio.sdk.base.utils.SdkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OasisSdkPayGameShopActivity extends OasisSdkBaseActivity {
    /**
     * Recreated by every loadPayData call; the request callbacks read this field when they fire,
     * so they post to the newest handler.
     */
    PayGameShopHandler handler;
    public PayInfoDetail selectedPayInfoDetail = null;
    public static final String TAG = OasisSdkPayGameShopActivity.class.getName();
    String productId;
    /**
     * revenue and coins keep their earlier values when the extra is missing or empty, while
     * currency is always overwritten and may become null.
     */
    public float revenue = 0.0F;
    public int coins = 0;
    public String currency = "";
    /**
     * Country code2 mapped to the pay info of each country that has at least one product matching
     * the requested prefix; built in message 0.
     */
    Map<String, PayInfoList> payInfoListMap;
    /**
     * Country code2 mapped to the matching pay details of that country across all enabled
     * channels; message 103 sorts the chosen list in place.
     */
    Map<String, List<PayInfoDetail>> payInfoDetailMap;
    /**
     * Countries listed in the locale dialog; empty until message 103 rebuilds it from
     * payInfoListMap and sorts it.
     */
    List<PayInfoList> payInfoLists;
    public PayLocaleAdapter localeAdapter;
    TextView reloadButton;
    /**
     * Starts as the device country and may be replaced in message 0 by US or another available
     * country.
     */
    public String countryCode = "";
    /**
     * Row of countryCode in payInfoLists, or -1 while unset; message 103 fills it only when it is
     * below zero.
     */
    public int selectedPosition = -1;
    private ImageView functionIcon;
    AlertDialog localeDialog;
    private LinearLayout channelListLayout;
    private LinearLayout noticeLayout;
    /**
     * True only while scrolling has paused Glide, so going idle resumes requests only after a
     * pause.
     */
    boolean glidePaused;

    /**
     * Binds the views and wires the header icon to the country dialog, then starts loading from
     * the device country.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasisgames_sdk_pay_gameshop);
        initializeToolbar(R.drawable.oasisgames_sdk_common_head_sysback, 0, null);
        setTitle(R.string.oasisgames_sdk_head_title_charge);
        functionIcon = (ImageView) findViewById(R.id.oasisgames_sdk_common_head_function_icon2);
        payInfoLists = new ArrayList<>();
        functionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocaleDialog();
            }
        });

        countryCode = DeviceUtils.getCountryCode();
        channelListLayout = (LinearLayout) findViewById(R.id.oasisgames_sdk_pay_channellist_lv);
        noticeLayout = (LinearLayout) findViewById(R.id.oasisgames_sdk_pay_notice);
        loadPayData();
    }


    private void showLocaleDialog() {
        // Kept in a field so onCountrySelected can dismiss it after a choice.
        localeDialog = new AlertDialog.Builder(this)
                .setTitle(SdkUtils.getResourceId("string", "oasisgames_sdk_pay_notice5"))
                .setView(createLocaleDialogView())
                .show();

    }

    private View createLocaleDialogView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.oasisgames_sdk_pay_changelocale_dialog, null);
        RecyclerView localeListView = (RecyclerView) rootView.findViewById(R.id.oasisgames_sdk_pay_chagelocale_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        localeListView.setLayoutManager(layoutManager);
        // A new adapter over the current sorted country list is made each time the dialog opens.
        localeAdapter = new PayLocaleAdapter(this, payInfoLists);
        localeAdapter.setOnLocaleSelectedListener(new PayLocaleAdapter.OnLocaleSelectedListener(){
            public void onLocaleSelected(String countryCode, int position){
                selectedPosition = position;
                onCountrySelected(countryCode);
            }
        });
        localeListView.setAdapter(localeAdapter);
        // Brings the current country row into view when the dialog opens.
        localeListView.scrollToPosition(selectedPosition);
        localeAdapter.notifyDataSetChanged();
        return rootView;
    }

    /**
     * Only countryCode changes here; since the maps are already built, loadPayData takes the
     * message-103 path and redraws the channels for the new country.
     */
    public void onCountrySelected(String countryCode){
        if(localeDialog != null) {
            localeDialog.dismiss();
        }
        this.countryCode = countryCode;
        loadPayData();
    }

    /**
     * 通过 productId 解析 prefix
     */
    public String getProductIdPrefix(String productId) {
        // Splits on dots if the id has any, otherwise on underscores, and keeps the first three
        // parts, each followed by the delimiter. For example com.game.gem.100 gives com.game.gem.
        // and game_coin_pack_5 gives game_coin_pack_. A dotted id is never split on underscores,
        // so a.b.gem_100 gives a.b.gem_100. with a trailing dot.
        String delimiter = ".";
        String[] split;
        if (productId.contains(delimiter)) {
            split = productId.split("\\.");
        } else {
            delimiter = "_";
            split = productId.split("_");
        }

        StringBuilder prefix = new StringBuilder();
        // An id with fewer than three parts yields an empty prefix, which matches no product.
        if (split.length < 3) {
            SdkUtils.logInfo("illegal argument", "product_price_id should be at least 3 part");
            return "";
        }
        for (int i = 0; i <= 2; i++) {
            prefix.append(split[i]).append(delimiter);
        }
        return prefix.toString();
    }

    private void onProductNotFound() {
        // Hides the wait screen, reports result code 1 to the game, and closes the shop.
        setWaitScreen(false);
        SdkUtils.notifyPayResult(null, 1, "productid没有对应的套餐信息");
        finish();
    }

    /**
     * 游戏内商城支付
     */
    public void showPayChannels(List<PayInfoDetail> payInfoDetails) {
        // The caller passes a non-empty list. The header comes from the first detail: with no
        // package_type it is the coin text plus any discount, so 100 and 20 give "100 + 20";
        // otherwise it is the description.
        TextView channelTitle = (TextView) findViewById(R.id.oasisgames_sdk_pay_channel_list_description);
        PayInfoDetail firstDetail = payInfoDetails.get(0);
        if (TextUtils.isEmpty(firstDetail.package_type)) {
            channelTitle.setText(firstDetail.game_coins_show + (TextUtils.isEmpty(firstDetail.price_discount) ? "" : " + " + firstDetail.price_discount));
        } else {
            channelTitle.setText(firstDetail.fb_description);
        }
        RecyclerView channelList = (RecyclerView) findViewById(R.id.oasisgames_sdk_pay_channel_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        channelList.setLayoutManager(layoutManager);
        // Pauses Glide image loads while the list is being dragged or is settling, and resumes
        // them once it stops.
        channelList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        glidePaused = true;
                        Glide.with(OasisSdkPayGameShopActivity.this).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (glidePaused) {
                            Glide.with(OasisSdkPayGameShopActivity.this).resumeRequests();
                        }
                        glidePaused = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        channelList.setAdapter(new PayChannelAdapter(OasisSdkPayGameShopActivity.this, payInfoDetails));
    }

    private void showReloadButton() {
        // Swaps the channel list for the notice with a reload button; tapping it restores the list
        // and repeats the whole load.
        noticeLayout.setVisibility(View.VISIBLE);
        channelListLayout.setVisibility(View.GONE);
        reloadButton = (TextView) findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_pay_reload"));
        reloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setWaitScreen(true);
                noticeLayout.setVisibility(View.GONE);
                channelListLayout.setVisibility(View.VISIBLE);
                loadPayData();
            }
        });
    }

    private void requestPayData() {
        // Message 101 first bumps the stored page-view count. Success then posts 0, which reads
        // the pay info from SdkCache, and both failure paths post 3 to show the reload button.
        handler.sendEmptyMessage(101);
        PayService.getInstance().loadPayInfo(new RequestCallback() {
            public void success(Object data, String code, String response) {
                handler.sendEmptyMessage(0);
            }

            public void fail(String code, String message) {
                handler.sendEmptyMessage(3);
            }

            public void exception(Exception exception) {
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * 支付渠道点击事件的回调，跳转到下单页
     */
    public void onPayChannelClick(View view, PayInfoDetail payInfoDetail) {
        // Stores the choice and passes it to OasisSdkPayOrder under the payInfo extra, then
        // finishes so the shop is not left behind the order page.
        this.selectedPayInfoDetail = payInfoDetail;

        Intent newIntent = new Intent(this, OasisSdkPayOrder.class);
        newIntent.putExtra("payInfo", selectedPayInfoDetail);
        startActivity(newIntent);
        finish();
    }

    private void sort(List<PayInfoList> payInfos) {
        // Orders countries ascending by their sort field, in place; a null or single-item list is
        // left as it is.
        if (payInfos == null || payInfos.size() <= 1) {
            return;
        }
        Collections.sort(payInfos, new Comparator<PayInfoList>() {
            public int compare(PayInfoList o1, PayInfoList o2) {
                return Integer.compare(o1.sort, o2.sort);
            }
        });
    }

    /**
     * 按支付方式排序
     */
    private void sortPayWays(List<PayInfoDetail> payInfoDetails) {
        // Ascending by paywaySort, in place; because the list lives in payInfoDetailMap, later
        // visits to the same country find it already sorted.
        if (payInfoDetails == null || payInfoDetails.size() <= 1) {
            return;
        }
        Collections.sort(payInfoDetails, new Comparator<PayInfoDetail>() {
            public int compare(PayInfoDetail o1, PayInfoDetail o2) {
                return Integer.compare(o1.paywaySort, o2.paywaySort);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Replaces the stored intent so loadPayData reads the new product id and price extras
        // rather than the old ones.
        this.setIntent(newIntent);
        // The maps and the chosen row were built for the earlier product: message 0 builds them anew.
        payInfoDetailMap = null;
        selectedPosition = -1;
        loadPayData();
    }

    private void loadPayData() {
        productId = getIntent().getStringExtra("inAppProductID");
        String revenueStr = getIntent().getStringExtra("revenue");
        if (!TextUtils.isEmpty(revenueStr)) {
            revenue = Float.valueOf(revenueStr);
        }
        String coinsStr = getIntent().getStringExtra("coins");
        if (!TextUtils.isEmpty(coinsStr)) {
            coins = Integer.valueOf(coinsStr);
        }
        currency = getIntent().getStringExtra("currency");

        // A fresh handler that holds this activity weakly; its messages run on the thread that
        // created it.
        handler = new PayGameShopHandler(this);
        setWaitScreen(true);

        // No cached pay info means fetching it from the server. Cached info without built maps is
        // filtered by message 0. Built maps go straight to message 103, as after a country change.
        if (SdkCache.payInfoLists == null || SdkCache.payInfoLists.size() <= 0) {
            requestPayData();
        } else if (payInfoDetailMap == null || payInfoDetailMap.size() <= 0 || payInfoListMap == null || payInfoListMap.size() <= 0) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(103);
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports result code 4, user cancel, before the activity closes.
        SdkUtils.notifyPayResult(null, 4, "用户取消支付");
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button reports the same cancel code 4 as back.
        if (item.getItemId() == SdkUtils.getResourceId("id", "home")) {
            SdkUtils.notifyPayResult(null, 4, "用户取消支付");
        }
        return super.onOptionsItemSelected(item);
    }

    public static class PayGameShopHandler extends Handler {
        /**
         * Pending messages do not keep a finished activity alive; any message arriving after it is
         * collected is dropped.
         */
        private WeakReference<OasisSdkPayGameShopActivity> mOuter;

        public PayGameShopHandler(OasisSdkPayGameShopActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OasisSdkPayGameShopActivity activity = mOuter.get();
            if (activity == null) return;
            switch (msg.what) {
                // pay data loaded: filter the products matching the requested product id per country
                case 0:
                    if (SdkCache.payInfoLists == null) {
                        activity.onProductNotFound();
                        break;
                    }
                    activity.payInfoDetailMap = new HashMap<>();
                    activity.payInfoListMap = new HashMap<>();
                    // Computed once for all countries; for example com.game.gem. keeps
                    // com.game.gem.100 and drops com.game.coin.100.
                    String productPrefix = activity.getProductIdPrefix(activity.productId);
                    for (Map.Entry<String, PayInfoList> entry : SdkCache.payInfoLists.entrySet()) {
                        PayInfoList info = entry.getValue();
                        if (info == null || info.payWaysMap == null) continue;
                        // Collects matches across every enabled channel and every detail group of
                        // this country; the country is kept only if at least one detail matches.
                        List<PayInfoDetail> matchingDetails = new ArrayList<>();
                        for (Map.Entry<String, PayWays> gameEntry : info.payWaysMap.entrySet()) {
                            PayWays gameChannel = gameEntry.getValue();
                            // Google channels are included only when the google charge flag is on,
                            // and all other channels only when the third-party flag is on. With no
                            // serverConfig, every channel is skipped, so no product is found.
                            if ("mob_google".equals(gameChannel.payWays)) {
                                if (SdkCache.serverConfig == null || !SdkCache.serverConfig.getCharge_game_google_control()) {
                                    continue;
                                }
                            } else {
                                if (SdkCache.serverConfig == null || !SdkCache.serverConfig.getCharge_game_third_control()) {
                                    continue;
                                }
                            }
                            if (gameChannel.payInfoDetail == null) continue;
                            Iterator<Map.Entry<String, List<PayInfoDetail>>> iterator = gameChannel.payInfoDetail.entrySet().iterator();
                            while (iterator.hasNext()) {
                                List<PayInfoDetail> payInfoDetails = iterator.next().getValue();
                                for (PayInfoDetail detail : payInfoDetails) {
                                    if (productPrefix.length() > 0 && detail.price_product_id.startsWith(productPrefix)) {
                                        matchingDetails.add(detail);
                                    }
                                }
                            }
                        }
                        if (matchingDetails.size() > 0) {
                            activity.payInfoDetailMap.put(info.country_code2, matchingDetails);
                            activity.payInfoListMap.put(info.country_code2, info);
                        }
                    }
                    // Country fallback: keep the current code if it is present, else use US, else
                    // use the first key of the HashMap, whose order is not defined. Keys are
                    // compared case-sensitively here.
                    if (activity.payInfoListMap != null && activity.payInfoListMap.size() >= 1) {
                        if (!activity.payInfoListMap.containsKey(activity.countryCode)) {
                            activity.countryCode = "US";
                            if (!activity.payInfoListMap.containsKey(activity.countryCode)) {
                                activity.countryCode = (String) activity.payInfoListMap.keySet().toArray()[0];
                            }
                        }
                        activity.handler.sendEmptyMessage(103);
                    } else {
                        activity.onProductNotFound();
                    }
                    break;
                // Load failed, so the wait screen gives way to the reload notice.
                case 3:
                    activity.showReloadButton();
                    activity.setWaitScreen(false);
                    break;
                case 101:
                    // Counts how many times pay data was requested, stored as a preference that
                    // starts from 0.
                    int pageViewCount = (Integer) SdkUtils.getPreference("OASIS_GUIDE_PAY_COUNT", 0);
                    SdkUtils.putPreference("OASIS_GUIDE_PAY_COUNT", pageViewCount + 1);
                    break;
                case 102:
                    SdkUtils.putPreference("OASIS_GUIDE_PAY_COUNT_FLAG", true);
                    try {
                        PayEventReporter.reportEvent("sdk_pcpay", new ArrayList(), new ArrayList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // show the pay channels for the selected country
                case 103:
                    activity.setWaitScreen(false);
                    // Rebuilt from the map each time so the dialog lists exactly the countries
                    // with matching products.
                    activity.payInfoLists = new ArrayList<>(activity.payInfoListMap.values());
                    activity.sort(activity.payInfoLists);
                    // A single country needs no chooser, so the header icon is hidden and
                    // selectedPosition is left unchanged.
                    if(activity.payInfoLists.size() <= 1){
                        activity.functionIcon.setVisibility(View.GONE);
                    } else {
                        activity.functionIcon.setVisibility(View.VISIBLE);
                        if(activity.selectedPosition < 0){
                            // There is no break, so if two countries match case-insensitively the
                            // last one wins; with no match the position stays -1.
                            for(int i = 0; i < activity.payInfoLists.size(); i ++){
                                if(activity.payInfoLists.get(i).country_code2.equalsIgnoreCase(activity.countryCode)){
                                    activity.selectedPosition = i;
                                }
                            }
                        }
                    }
                    // Exact-key lookup; a code absent from the map yields null and ends in the
                    // product-not-found path.
                    List<PayInfoDetail> cachedDetailByCountry = activity.payInfoDetailMap.get(activity.countryCode);
                    activity.sortPayWays(cachedDetailByCountry);
                    if (cachedDetailByCountry == null || cachedDetailByCountry.size() <= 0) {
                        activity.onProductNotFound();
                    } else {
                        activity.showPayChannels(cachedDetailByCountry);
                    }
                    break;
            }
        }
    }
}
