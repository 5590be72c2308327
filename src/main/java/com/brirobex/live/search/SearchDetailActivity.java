/*
 * Search screen that shows live suggestions while the user types, paged results once a query is
 * submitted, and recommendations when a submitted query finds nothing. Text changes go to
 * submitInputSearch, which throttles suggestion requests through searchPending, lastSearchTime and
 * a delayed retry runnable. The enter key, the action button and list taps go through search(),
 * which starts a result query and keeps its id in currentRequestId. Replies arrive in onSuccess
 * and onFailure keyed by request type: suggestions are matched through pendingQueries to the text
 * that asked for them, and results through currentRequestId, so stale replies are dropped.
 * searchMode decides which list is cleared, how list taps are read and whether load-more fetches
 * another page.
 */
package com.brirobex.live.search;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.basic.utils.ArrowAnimUtils;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.basic.utils.ToastUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.entity.VideoType;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.search.adapter.SearchHistoryAdapter;
import com.brirobex.live.search.adapter.SearchHotAdapter;
import com.brirobex.live.search.adapter.SearchVideoAdapter;
import com.brirobex.live.search.dialog.ClearHistoryDialog;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.utils.KeyboardUtils;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.api.SearchApi;
import com.brirobex.live.webapi.bean.EventPlay;
import com.brirobex.live.webapi.bean.SearchHistory;
import com.brirobex.live.webapi.bean.SearchInfo;
import com.brirobex.live.webapi.bean.SearchResult;
import com.brirobex.live.webapi.bean.VideoInfo;

import java.util.ArrayList;

@Route(path = "/activitys/search_detail")
public class SearchDetailActivity extends BaseActivity implements ValueAnimator.AnimatorUpdateListener, AdapterView.OnItemClickListener, SearchVideoAdapter.VideoActionListener, DXRefreshLayout.OnDXRefreshListener {

    /**
     * Views below are bound by ButterKnife.bind in initViews, so they are null before initViews
     * runs; several are set to null again in onDestroy.
     */
    @BindView(R.id.root_ll)
    public LinearLayout mContentLl;
    @BindView(R.id.search_ll)
    public LinearLayout mHistoryRootLl;
    @BindView(R.id.delete_fl)
    public View mDeleteFl;
    @BindView(R.id.et_search)
    public EditText mSearchEt;
    @BindView(R.id.search_btn)
    public TextView mActionV;
    @BindView(R.id.lv_search_info)
    public ListView mSearchLv;
    @BindView(R.id.gv_history)
    public GridView mHistoryGv;
    @BindView(R.id.hot_ll)
    public LinearLayout mHotLl;
    @BindView(R.id.gv_hot)
    public GridView mHotGv;
    @BindView(R.id.pull_down_refresh)
    public DXRefreshLayout mPullDownV;
    @BindView(R.id.logo_iv)
    public ImageView mLogoIv;
    @BindView(R.id.ll_input_container)
    public View mListContainer;
    @BindView(R.id.ll_empty)
    public LinearLayout mEmptyLl;
    @BindView(R.id.et_parent_ll)
    public RelativeLayout mEtParentLl;
    //search result
    public SearchVideoAdapter resultAdapter;
    /**
     * From the "is_search" extra; when true the list gets no loading helper, the screen shows no
     * initial loading state and no auto keyboard, history and hot replies do not refresh the
     * panels, and the input starts unfocusable.
     */
    boolean isSearch;
    /**
     * Query from the "search_text" extra; when non-empty, onCreate puts it in the box and searches
     * at once.
     */
    String searchText;
    /**
     * Holds suggestions while resultAdapter holds results; both share mSearchLv, and each reply's
     * first page swaps the matching adapter in.
     */
    private SearchVideoAdapter inputAdapter;
    //search history
    private SearchHistoryAdapter historyAdapter;
    //hot search
    private SearchHotAdapter hotAdapter;
    private boolean busy;
    /**
     * 0 means typing suggestions, 1 submitted results, 2 recommendations after an empty result;
     * read by clearResultList, onItemClick, onLoadMore, onClickAction and getPageName.
     */
    private int searchMode = 0;
    private Handler handler = new Handler();
    private ArrayList<SearchHistory> searchHistoryList = new ArrayList<>();
    private ArrayList<SearchInfo> searchHotList = new ArrayList<>();
    private SearchApi searchPresenter;
    /**
     * Time of the last suggestion request; together with searchPending it keeps suggestion
     * requests at least 500 ms apart.
     */
    private long lastSearchTime;
    /**
     * Last video opened; openVideoDetail compares its videoId to decide the reload flag for the
     * next open.
     */
    private EventPlay lastPlayEvent;
    /**
     * Server total for the current query; load-more stays on only while fewer items than this are
     * shown.
     */
    private int totalCount;
    /**
     * True while the launch query fills the box, so the text watcher does not also send a
     * suggestion request; cleared by the first result reply.
     */
    private boolean fromInitialSearch;
    /**
     * True while a suggestion request is outstanding; further typing is then retried later through
     * inputSearchRunnable.
     */
    private boolean searchPending;
    /**
     * True from search() until any success or failure callback, whatever its request type; blocks
     * a second full search and the enter key.
     */
    private boolean searchInProgress;
    private View noResultView;
    /**
     * Id of the latest result query; result replies with another id are ignored, and cancelSearch
     * sets -1 so none match.
     */
    private int currentRequestId;
    /**
     * Maps each suggestion request id to the text it was sent for.
     */
    private SparseArray<String> pendingQueries = new SparseArray<>();
    /**
     * Deferred retry of submitInputSearch, posted when a suggestion request is throttled.
     */
    private Runnable inputSearchRunnable = new Runnable() {
        @Override
        public void run() {
            submitInputSearch();
        }
    };
    /**
     * Runs the logo arrow animation and removes any further queued copy of itself.
     */
    Runnable hideLogoRunnable = new Runnable() {
        @Override
        public void run() {
            ArrowAnimUtils.startAnim(mLogoIv, SearchDetailActivity.this);
            handler.removeCallbacks(hideLogoRunnable);
        }
    };

    /**
     * Order matters: views must be bound before adapters attach a loading helper to them, and
     * listeners attach the adapters, so both come first; fromInitialSearch is set before
     * onSearchInfo so the watcher skips the suggestion request, then onTrigger loads history and
     * hot items.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initAdapters();
        initListeners();

        if (!TextUtils.isEmpty(searchText)) {
            fromInitialSearch = true;
            onSearchInfo();
        }
        onTrigger();
    }

    /**
     * Shows the keyboard after 50 ms unless isSearch; the emptiness check runs inside the delayed
     * task, so text set in the meantime suppresses it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isSearch) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (TextUtils.isEmpty(mSearchEt.getText().toString())) {
                        KeyboardUtils.showKeyboard(mSearchEt);
                    }
                }

            }, 50);
        }
    }

    /**
     * Puts searchText in the box with the caret at its end, then searches; called from onCreate
     * only when searchText is non-empty.
     */
    public void onSearchInfo() {
        mSearchEt.setText(searchText);
        if (searchText != null) {
            mSearchEt.setSelection(mSearchEt.getText().length());
        }
        search(searchText);
    }

    /**
     * Lays out and binds the views; with isSearch the list gets no loading helper.
     */
    public void initViews() {
        setContentView(R.layout.search);
        ButterKnife.bind(this);
        if (!isSearch) {
            initLoadingHelper(mSearchLv);
        }
    }

    /**
     * Creates the four adapters with empty lists; the presenter's calls return request ids that
     * onSuccess later matches.
     */
    public void initAdapters() {
        inputAdapter = new SearchVideoAdapter(this, R.layout.search_input_item, new ArrayList<>(), 0);
        resultAdapter = new SearchVideoAdapter(this, R.layout.search_result_item, new ArrayList<>(), 1);
        historyAdapter = new SearchHistoryAdapter(this, R.layout.history_search_item, new ArrayList<>());
        hotAdapter = new SearchHotAdapter(this, R.layout.hot_search_item, new ArrayList<>());

        searchPresenter = SearchApi.create(activity, listener);
        initLoadingHelper(mContentLl);
    }

    /**
     * Starts with the cancel label and wires the input, the three lists and the refresh layout.
     */
    public void initListeners() {
        updateActionText(false);

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text is wiped with setText(""), which re-enters this watcher
                // with empty text and takes the empty branch below.
                if (s.length() > 0) {
                    if (s.toString().trim().length() == 0) {
                        mDeleteFl.setVisibility(View.GONE);
                        mSearchEt.setText("");
                    } else {
                        mDeleteFl.setVisibility(View.VISIBLE);

                        // Non-blank text switches the button to search and asks for suggestions,
                        // unless the launch query is being filled in.
                        updateActionText(true);
                        if (!fromInitialSearch) {
                            submitInputSearch();
                        }
                    }
                } else {
                    // Empty box: back to cancel, drop the pending flag, clear the current mode's
                    // list, hide it, show the history and hot panels, and reload history.
                    mDeleteFl.setVisibility(View.GONE);
                    updateActionText(false);
                    searchPending = false;
                    clearResultList();
                    mListContainer.setVisibility(View.GONE);
                    updateSuggestionVisibility();
                    mEmptyLl.setVisibility(View.GONE);
                    searchPresenter.getHistory(activity);
                }
            }
        });

        // Re-enables focus that search() turned off; returning false lets the EditText still
        // handle the touch.
        mSearchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSearchEt.requestFocus();
                mSearchEt.setFocusable(true);
                mSearchEt.setFocusableInTouchMode(true);

                String editable = mSearchEt.getText().toString();
                if (editable.length() > 0) {
                    mDeleteFl.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // No action check, so both key-down and key-up of ENTER arrive; the first sets
        // searchInProgress, making the second a no-op. Returning false leaves the key to the
        // EditText too.
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!searchInProgress) {
                        addEventInfo(EventFactory.trackS01(DXApplication.getContext(), mSearchEt.getText().toString()));
                        String text = mSearchEt.getText().toString().trim();
                        search(text);
                    }
                }
                return false;
            }
        });

        // prompt and result
        mSearchLv.setAdapter(inputAdapter);
        mSearchLv.setOnItemClickListener(this);
        resultAdapter.setActionListener(this);

        // search history
        mHistoryGv.setAdapter(historyAdapter);
        mHistoryGv.setOnItemClickListener(this);

        // hot search
        mHotGv.setAdapter(hotAdapter);
        mHotGv.setOnItemClickListener(this);

        //init refresh layout
        mPullDownV.setCanRefresh(false);
        mPullDownV.resetPageNo();
        mPullDownV.setOnDXRefreshListener(this);

        // With isSearch the input stays unfocusable until touched, so no keyboard appears.
        if (!isSearch) {
            mSearchEt.requestFocus();
            mSearchEt.setFocusable(true);
            mSearchEt.setFocusableInTouchMode(true);
            mDeleteFl.setVisibility(View.GONE);
        } else {
            mSearchEt.clearFocus();
            mSearchEt.setFocusable(false);
            mSearchEt.setFocusableInTouchMode(false);
        }
    }

    /**
     * Shows loading unless isSearch, then asks for history and hot items, whose replies fill the
     * suggestion panels.
     */
    @Override
    public void onTrigger() {
        if (!isSearch) {
            showLoading();
        }
        searchPresenter.getHistory(activity);
        searchPresenter.getHotTop(activity);
    }

    /**
     * The button's current label picks the action: the search label submits the box text;
     * otherwise it logs a mode-specific event (mode 0 vs. modes 1 and 2) and closes the screen.
     */
    @OnClick(R.id.tv_search_cancel)
    public void onClickAction(View view) {
        if (mActionV.getText().toString().equals(getString(R.string.btn_search_txt))) {
            addEventInfo(EventFactory.trackS01(DXApplication.getContext(), mSearchEt.getText().toString()));
            onResultSearch(view);
        } else {
            if (searchMode == 0) {
                addEventInfo(EventFactory.trackS06(DXApplication.getContext()));
            } else {
                addEventInfo(EventFactory.trackR03(DXApplication.getContext()));
            }
            cancelSearch(view);
        }
    }

    private void updateActionText(boolean showSearch) {
        if (showSearch) {
            mActionV.setText(R.string.btn_search_txt);
        } else {
            mActionV.setText(R.string.btn_cancel_txt);
        }
    }

    /**
     * Clears only the current mode's list; mode 2 falls to default and clears nothing.
     */
    private void clearResultList() {
        switch (searchMode) {
            case 0:
                inputAdapter.items.clear();
                inputAdapter.notifyDataSetChanged();
                break;
            case 1:
                resultAdapter.items.clear();
                resultAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Resets to suggestion mode and empties the box (the watcher also runs its empty branch);
     * stamping lastSearchTime delays any suggestion request typed within the next 500 ms.
     */
    public void delete(View view) {
        addEventInfo(EventFactory.trackR02(DXApplication.getContext()));
        searchMode = 0;
        searchPending = false;
        lastSearchTime = System.currentTimeMillis();
        mSearchEt.setText("");
        clearResultList();
        mListContainer.setVisibility(View.GONE);
        updateSuggestionVisibility();
        searchPresenter.getHistory(activity);
    }

    /**
     * Queued retries are removed first, so at most one stays queued, and the text is read when the
     * request is actually sent, so a retry uses the latest input. Example: last request at t=800,
     * typing at t=1000 gives a 200 ms gap, so a retry runs at about t=1500; a gap of exactly 500
     * also defers.
     */
    private void submitInputSearch() {
        handler.removeCallbacks(inputSearchRunnable);
        searchMode = 0;
        mPullDownV.resetPageNo();
        mPullDownV.setCanMore(false);
        String text = mSearchEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (!searchPending && (currentTime - lastSearchTime > 500)) {
            searchPending = true;
            lastSearchTime = currentTime;
            // A suggestion reply is accepted only if its text still equals
            // inputAdapter.getCurrentQuery().
            inputAdapter.addInputText(text);
            int requestId = searchPresenter.getSuggest(activity, text);
            pendingQueries.put(requestId, text);
        } else {
            handler.postDelayed(inputSearchRunnable, 500);
        }
    }

    /**
     * Switches to recommendation mode with load-more off and asks for 10 hot items.
     */
    private void loadRecommendations() {
        searchMode = 2;
        mPullDownV.resetPageNo();
        mPullDownV.setCanMore(false);
        searchPresenter.getHotSearch(activity, 10);
    }

    /**
     * Empty text only shows a toast and leaves every flag unchanged. Otherwise suggestions are
     * cleared; if a search is already running the new text is dropped, else mode 1 starts, the
     * input is locked, the keyboard hidden, progress shown and page 1 requested with its id kept.
     */
    public void search(String text) {
        handler.removeCallbacks(inputSearchRunnable);
        mPullDownV.resetPageNo();
        mPullDownV.setCanMore(false);
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(getApplication(), "请输入剧名");
        } else {
            inputAdapter.items.clear();
            inputAdapter.notifyDataSetChanged();
            if (!searchInProgress) {
                searchMode = 1;
                searchInProgress = true;
                mSearchEt.setFocusable(false);
                mSearchEt.setFocusableInTouchMode(false);
                mDeleteFl.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(mSearchEt);
                showProgress(getString(R.string.searching), true);
                removeNoResultHeader();
                pendingQueries.clear(); // a suggestion answering late must not replace the results
                currentRequestId = searchPresenter.selectQueryWord(activity, text, 1);
                updateActionText(false);
            }
        }
    }

    /**
     * Clears pending suggestions even when search() is blocked by a running search, then submits
     * the trimmed box text.
     */
    public void onResultSearch(View view) {
        pendingQueries.clear();
        search(mSearchEt.getText().toString().trim());
    }

    /**
     * Setting -1 makes any late result reply fail the id match before the screen finishes.
     */
    public void cancelSearch(View view) {
        currentRequestId = -1;
        KeyboardUtils.hideKeyboard(view);
        finish();
    }

    /**
     * After confirming, history is cleared locally and its panel hidden before the server answers;
     * the hot panel moves to the 12 dp margin. The progress is dismissed by the clear reply or by
     * onFailure.
     */
    public void clearHistory(View view) {
        addEventInfo(EventFactory.trackS02(DXApplication.getContext(), mSearchEt.getText().toString()));

        ClearHistoryDialog.show(this, new ClearHistoryDialog.OnClearHistoryListener() {
            @Override
            public void onClearConfirmed() {
                searchHistoryList.clear();
                mHistoryRootLl.setVisibility(View.GONE);
                if (!searchHotList.isEmpty()) {
                    setHotTopMargin(12);
                }
                showProgress(getString(R.string.prompt_wait_for_clear), true);
                searchPresenter.clearHistory(activity);
            }
        });
    }

    /**
     * Left margin = value × (84 dp − 15 dp) + 15 dp. Example at density 2: 0 gives 30 px, 0.5
     * gives 30 + 0.5 × 138 = 99 px, 1 gives 168 px.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        float distance = DensityUtils.dp2px(activity, 84) - DensityUtils.dp2px(activity, 15);
        float startPosition = DensityUtils.dp2px(activity, 15);
        float x = (float) (((float) animation.getAnimatedValue()) * distance + startPosition);
        params.leftMargin = (int) x;
        params.weight = 1;
        mEtParentLl.setLayoutParams(params);
    }

    /**
     * Shared by the hot grid, history grid and result list, told apart by the tapped item view's
     * id; any exception is printed and the tap ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (view.getId() == R.id.ll_hotsearch_item) {
                String videoName = ((SearchInfo) hotAdapter.getItem(position)).videoName;
                addEventInfo(EventFactory.trackS04(DXApplication.getContext(), videoName));
                // setText runs the watcher first, which may send a suggestion request; search()
                // then clears pendingQueries so its reply is dropped.
                mSearchEt.setText(videoName);
                search(((SearchInfo) hotAdapter.getItem(position)).videoName);
            } else if (view.getId() == R.id.ll_historysearch_item) {
                String word = ((SearchHistory) historyAdapter.getItem(position)).word;
                addEventInfo(EventFactory.trackS03(DXApplication.getContext(), word));
                mSearchEt.setText(word);
                search(((SearchHistory) historyAdapter.getItem(position)).word);
            } else {
                // List taps depend on the mode: a suggestion becomes a full search, a result opens
                // the video.
                switch (searchMode) {
                    case 0:
                        if (inputAdapter.items.size() == 0 || position >= inputAdapter.items.size()) {
                            return;
                        }
                        String videoName = ((SearchInfo) inputAdapter.items.get(position)).videoName;
                        // Forced false so a tapped suggestion always starts a search.
                        searchInProgress = false;
                        mSearchEt.setText(videoName);
                        addEventInfo(EventFactory.trackS05(DXApplication.getContext(), videoName));
                        search(videoName);
                        break;
                    case 1:
                    case 2:
                        if (resultAdapter.items.size() == 0) {
                            return;
                        }
                        // In mode 2 the list carries the no-result header at position 0, so
                        // tapping it is ignored and later positions shift down one; position 3
                        // reads item 2.
                        if (searchMode == 2) {
                            if (position == 0) {
                                return;
                            }
                            position--;//offset header
                        }
                        VideoInfo videoInfo = (VideoInfo) resultAdapter.items.get(position);
                        // A platforms list that is missing, empty or contains 0 opens the detail
                        // page at the first episode; any other list plays the first episode's
                        // source URL.
                        if (videoInfo.platforms == null || videoInfo.platforms.size() == 0 || videoInfo.platforms.contains(0)) {
                            addEventInfo(EventFactory.trackR01(DXApplication.getContext(), position, videoInfo.id, getVideoDetailId(videoInfo, 0)));
                            openVideoDetail(videoInfo, 0, false);
                        } else {
                            playEpisode(videoInfo, 0);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An index outside the episode list shows the invalid-URL toast instead of opening the player.
     */
    private void playEpisode(VideoInfo videoInfo, int index) {
        if (videoInfo.episodes == null || videoInfo.episodes.isEmpty()
                || videoInfo.episodes.size() <= index) {
            ToastUtils.show(activity, R.string.prompt_invalid_video_play_url);
            return;
        }
        String playUrl = videoInfo.episodes.get(index).sourceUrl;
        Router.openWebVideo(this, "", playUrl);
    }

    /**
     * Same routing rule as a row tap, for the chosen episode and without auto play.
     */
    @Override
    public void onEpisodeClick(VideoInfo videoInfo, int episodeIndex, int position) {
        if (videoInfo.platforms == null || videoInfo.platforms.size() == 0 || videoInfo.platforms.contains(0)) {
            addEventInfo(EventFactory.trackR01(DXApplication.getContext(), position, videoInfo.id, getVideoDetailId(videoInfo, episodeIndex)));
            openVideoDetail(videoInfo, episodeIndex, false);
        } else {
            playEpisode(videoInfo, episodeIndex);
        }
    }

    /**
     * Only a Multiple-type video with episodes yields an id, taken from the episode at
     * episodeIndex; every other case returns null.
     */
    private String getVideoDetailId(VideoInfo videoInfo, int episodeIndex) {
        String videoDetailId = null;
        if (videoInfo.type == VideoType.Multiple && episodeIndex >= 0 && videoInfo.episodes != null && !videoInfo.episodes.isEmpty()) {
            videoDetailId = videoInfo.episodes.get(episodeIndex).videoDetailId;
        }
        return videoDetailId;
    }

    /**
     * Same routing as a row tap at the first episode, but asks the detail page to auto play.
     */
    @Override
    public void onVideoClick(VideoInfo videoInfo, final int position) {
        if (videoInfo.platforms == null || videoInfo.platforms.size() == 0 || videoInfo.platforms.contains(0)) {
            addEventInfo(EventFactory.trackR01(DXApplication.getContext(), position, videoInfo.id, getVideoDetailId(videoInfo, 0)));
            openVideoDetail(videoInfo, 0, true);
        } else {
            playEpisode(videoInfo, 0);
        }
    }

    private void openVideoDetail(VideoInfo videoInfo, int episodeIndex, boolean autoPlay) {
        // Reload flag is 1 when nothing was opened before or the video id differs, 0 when
        // reopening the same video.
        boolean isNeedReload = lastPlayEvent == null || !videoInfo.id.equals(lastPlayEvent.videoId);
        lastPlayEvent = new EventPlay(videoInfo.type, videoInfo.subType, videoInfo.id, getVideoDetailId(videoInfo, episodeIndex),
                isNeedReload ? 1 : 0, autoPlay);
        Router.openVideoDetail(this, lastPlayEvent, "搜索结果");
    }

    /**
     * Both lists empty hides both panels. Otherwise each non-empty panel is shown and the result
     * container hidden; the hot panel gets margin 0 below history or 12 dp when shown alone.
     */
    private void updateSuggestionVisibility() {
        if (searchHistoryList.isEmpty() && searchHotList.isEmpty()) {
            mHistoryRootLl.setVisibility(View.GONE);
            mHotLl.setVisibility(View.GONE);
            return;
        }
        if (searchHistoryList.isEmpty()) {
            mHistoryRootLl.setVisibility(View.GONE);
        } else {
            mHistoryRootLl.setVisibility(View.VISIBLE);
            mListContainer.setVisibility(View.GONE);
            historyAdapter.setItems(searchHistoryList);
            historyAdapter.notifyDataSetChanged();
        }
        if (searchHotList.isEmpty()) {
            mHotLl.setVisibility(View.GONE);
        } else {
            if (hotAdapter == null) {
                hotAdapter = new SearchHotAdapter(this, R.layout.hot_search_item, searchHotList);
            }
            hotAdapter.setItems(searchHotList);
            if (mHotGv.getAdapter() == null) {
                mHotGv.setAdapter(hotAdapter);
            } else {
                hotAdapter.notifyDataSetChanged();
            }
            mHotLl.setVisibility(View.VISIBLE);
            mListContainer.setVisibility(View.GONE);
        }
        if (!searchHistoryList.isEmpty() && !searchHotList.isEmpty()) {
            setHotTopMargin(0);
        } else if (searchHistoryList.isEmpty() && !searchHotList.isEmpty()) {
            setHotTopMargin(12);
        }
    }

    /**
     * Replaces the hot panel's layout params with match_parent in both directions and the top
     * margin converted from dp.
     */
    private void setHotTopMargin(int top) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = DimenUtils.dipToPx(this, top);
        mHotLl.setLayoutParams(lp);
    }

    /**
     * Pull refresh is disabled in initListeners, so nothing is done here.
     */
    @Override
    public void onRefresh(int position) {
    }

    /**
     * Only result mode pages: the box text is queried at the given page, and the new id replaces
     * currentRequestId so replies to earlier pages are ignored.
     */
    @Override
    public void onLoadMore(int index) {
        switch (searchMode) {
            case 1:
                currentRequestId = searchPresenter.selectQueryWord(activity, mSearchEt.getText().toString().trim(), index);
                break;
        }
    }

    /**
     * Ignored once finishing; any reply clears both request flags before the type-specific branch
     * runs.
     */
    @Override
    public void onSuccess(int requestType, int requestId, Object result) {
        if (isFinishing()) {
            return;
        }
        super.onSuccess(requestType, requestId, result);
        if (!isSearch) {
            hideLoading();
        }
        searchPending = false;
        searchInProgress = false;
        // Clear-history reply: closes the progress opened by clearHistory and confirms with a
        // toast.
        if (requestType == 1001) {
            dismissProgress();
            ToastUtils.show(activity, R.string.prompt_clear_success);
        } else if (requestType == 1002) {
            // History is replaced only when the result is an ArrayList; the panels are refreshed
            // unless isSearch.
            if (result != null && result instanceof ArrayList) {
                searchHistoryList = (ArrayList<SearchHistory>) result;
            }
            if (!isSearch) {
                updateSuggestionVisibility();
            }
        } else if (requestType == 1003) {
            // Hot items replace the list and, when non-empty, are also published to
            // ShareHelper.searchResults.
            if (result != null && result instanceof ArrayList) {
                searchHotList = (ArrayList<SearchInfo>) result;
                if (searchHotList.size() > 0) {
                    ShareHelper.searchResults = searchHotList;
                }
            }
            if (!isSearch) {
                updateSuggestionVisibility();
            }
        } else if (requestType == 1004) {
            removeNoResultHeader();
            String query = pendingQueries.get(requestId);
            pendingQueries.remove(requestId);
            if (query != null && query.equals(inputAdapter.getCurrentQuery())) {
                if (result != null && result instanceof ArrayList) {
                    ArrayList data = (ArrayList) result;
                    // The first page replaces the list and swaps the suggestion adapter back onto
                    // the list.
                    if (mPullDownV.isFirstPage()) {
                        inputAdapter.items.clear();
                        mSearchLv.setAdapter(inputAdapter);
                        mListContainer.setVisibility(View.VISIBLE);
                    }
                    inputAdapter.items.addAll(data);
                    inputAdapter.notifyDataSetChanged();
                    // No suggestions sends the user back to the history and hot panels.
                    if (inputAdapter.items.isEmpty()) {
                        updateSuggestionVisibility();
                        mListContainer.setVisibility(View.GONE);
                        mEmptyLl.setVisibility(View.GONE);
                    } else {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lp.topMargin = 0;
                        mListContainer.setLayoutParams(lp);
                        mListContainer.setVisibility(View.VISIBLE);
                        mPullDownV.finishLoad(false);
                        mHistoryRootLl.setVisibility(View.GONE);
                        mHotLl.setVisibility(View.GONE);
                        mEmptyLl.setVisibility(View.GONE);
                    }
                } else {
                    updateSuggestionVisibility();
                    mListContainer.setVisibility(View.GONE);
                    mEmptyLl.setVisibility(View.GONE);
                }
            }
        } else if (requestType == 1005) {
            // Cleared for any result reply, but only the reply with the current id changes the
            // list.
            fromInitialSearch = false;
            if (currentRequestId == requestId) {
                if (result != null && result instanceof SearchResult) {
                    SearchResult search = (SearchResult) result;
                    // Negative totals are clamped to 0.
                    totalCount = search.totalCount > 0 ? search.totalCount : 0;
                    ArrayList<VideoInfo> data = search.videos;
                    if (mPullDownV.isFirstPage()) {
                        resultAdapter.items.clear();
                        mSearchLv.setAdapter(resultAdapter);
                        mListContainer.setVisibility(View.VISIBLE);
                    }
                    resultAdapter.items.addAll(data);
                    resultAdapter.notifyDataSetChanged();
                    mHistoryRootLl.setVisibility(View.GONE);
                    mHotLl.setVisibility(View.GONE);
                    mEmptyLl.setVisibility(View.GONE);
                }
                // An empty result switches to recommendations; the progress is dismissed below
                // either way.
                if (resultAdapter.items.isEmpty()) {
                    mSearchLv.setPadding(0, 0, 0, 0);
                    loadRecommendations();
                    mPullDownV.finishLoad(false);
                } else {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    lp.topMargin = DimenUtils.dipToPx(this, 12);
                    mListContainer.setLayoutParams(lp);
                    mSearchLv.setPadding(0, 0, 0, 0);
                    mListContainer.setVisibility(View.VISIBLE);
                    // Load-more stays on while fewer items than the total are shown: 20 of 45
                    // keeps it on, 45 of 45 or a total of 0 turns it off.
                    mPullDownV.finishLoad(resultAdapter.items.size() >= totalCount ? false : true);
                    mHistoryRootLl.setVisibility(View.GONE);
                    mHotLl.setVisibility(View.GONE);
                    mEmptyLl.setVisibility(View.GONE);
                }
                dismissProgress();
            }
        } else if (requestType == 1006) {
            // Appends videos to resultAdapter; with any items the list shows the no-result header
            // on top, otherwise the empty view shows, with the hot panel only when hot items
            // exist. Load-more is always turned off afterwards.
            if (result != null && result instanceof SearchResult) {
                SearchResult search = (SearchResult) result;
                totalCount = search.totalCount > 0 ? search.totalCount : 0;
                ArrayList<VideoInfo> data = search.videos;
                if (mPullDownV.isFirstPage()) {
                    resultAdapter.items.clear();
                    mSearchLv.setAdapter(resultAdapter);
                    mListContainer.setVisibility(View.VISIBLE);
                }
                resultAdapter.items.addAll(data);
            }
            if (resultAdapter.items.isEmpty()) {
                mDeleteFl.setVisibility(View.VISIBLE);
                if (!searchHotList.isEmpty()) {
                    mHotLl.setVisibility(View.VISIBLE);

                } else {
                    mHotLl.setVisibility(View.GONE);
                }
                mHistoryRootLl.setVisibility(View.GONE);
                mListContainer.setVisibility(View.GONE);
                mEmptyLl.setVisibility(View.VISIBLE);
            } else {
                mListContainer.setVisibility(View.VISIBLE);
                mPullDownV.finishLoad(resultAdapter.items.size() >= totalCount ? false : true);

                addNoResultHeader();
                mHistoryRootLl.setVisibility(View.GONE);
                mHotLl.setVisibility(View.GONE);
                mEmptyLl.setVisibility(View.GONE);
            }
            mPullDownV.setCanMore(false);
            resultAdapter.notifyDataSetChanged();
        } else if (requestType == 1003) {
            if (result != null && result instanceof ArrayList) {
                ArrayList videoInfoArrayList = (ArrayList) result;
                if (videoInfoArrayList.size() > 0) {
                    ShareHelper.searchResults = videoInfoArrayList;
                }
            }
        }
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        if (isFinishing()) {
            return;
        }
        super.onFailure(errorCode, requestType, requestId, message);
        hideLoading();
        searchPending = false;
        searchInProgress = false;
        mPullDownV.finishLoadFailed(false);
        if ((requestType == 1005 || requestType == 1006) && resultAdapter.items.isEmpty()) {
            mDeleteFl.setVisibility(View.VISIBLE);
            mListContainer.setVisibility(View.VISIBLE);
            mSearchLv.setVisibility(View.VISIBLE);
            mHotLl.setVisibility(View.GONE);
            mHistoryRootLl.setVisibility(View.GONE);
            showLoadFailed(new View.OnClickListener() {
                public void onClick(View v) {
                    search(mSearchEt.getText().toString());
                    hideLoading();
                }
            });
        }

        dismissProgress();
    }

    /**
     * Queued runnables are removed before the handler is nulled, so they cannot run against nulled
     * views; adapters are emptied and recycled and the presenter released before the base
     * teardown.
     */
    @Override
    public void onDestroy() {
        lastPlayEvent = null;
        handler.removeCallbacks(hideLogoRunnable);
        handler.removeCallbacks(inputSearchRunnable);
        handler = null;
        KeyboardUtils.hideKeyboard(mSearchEt);
        mSearchLv = null;
        mSearchEt = null;
        mDeleteFl = null;
        mHistoryRootLl = null;
        mHistoryGv = null;
        mHotLl = null;
        mHotGv = null;
        searchPending = false;
        searchInProgress = false;
        busy = false;
        if (historyAdapter != null) {
            historyAdapter.items.clear();
            historyAdapter.recycle();
            historyAdapter = null;
        }
        if (hotAdapter != null) {
            hotAdapter.items.clear();
            hotAdapter.recycle();
            hotAdapter = null;
        }
        if (inputAdapter != null) {
            inputAdapter.items.clear();
            inputAdapter.recycle();
            inputAdapter = null;
        }
        if (resultAdapter != null) {
            resultAdapter.items.clear();
            resultAdapter.recycle();
            resultAdapter = null;
        }
        lastSearchTime = 0;
        totalCount = 0;
        searchHistoryList.clear();
        searchHistoryList = null;
        searchHotList.clear();
        searchHotList = null;
        searchPresenter.release();
        searchPresenter = null;
        super.onDestroy();
    }

    /**
     * Inflates the header on first use and reuses that view; search() and suggestion replies
     * remove it again.
     */
    private void addNoResultHeader() {
        if (noResultView == null) {
            removeNoResultHeader();
            noResultView = LayoutInflater.from(this).inflate(R.layout.item_no_search_result, null, false);
        }
        mSearchLv.addHeaderView(noResultView);
    }

    private void removeNoResultHeader() {
        mSearchLv.removeHeaderView(noResultView);
    }

    @Override
    protected boolean isStatEnabled() {
        return true;
    }

    /**
     * Only mode 1 reports the result-page name; modes 0 and 2 report the search-page name.
     */
    @Override
    protected String getPageName() {
        return searchMode == 1 ? "Search Result Page" : "Search Page";
    }
}
