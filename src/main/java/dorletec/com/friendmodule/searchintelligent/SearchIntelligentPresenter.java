/*
 * Runs the two friend requests through FriendHttpUtils on the io scheduler and delivers their
 * replies on the Android main thread. A reply whose message contains "请求成功" has its list passed to
 * the view, with search pages going to success and recommendations to randomSuccess. Any other
 * message, a null reply or a stream error ends in showError with an empty message.
 */
package dorletec.com.friendmodule.searchintelligent;

import dorletec.com.friendmodule.http.FriendHttpUtils;
import dorletec.com.friendmodule.searchintelligent.bean.IntelligentData;
import dorletec.com.friendmodule.searchintelligent.bean.SearchDatas;
import dorletec.com.friendmodule.searchintelligent.bean.SearchIntelligentData;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchIntelligentPresenter extends RxPresenter<SearchIntelligentContract.SearchIntelligentView>
        implements SearchIntelligentContract.Persenter {
    @Override
    public void searchContacts(String content, int page, int count) {
        FriendHttpUtils.searchNotMeFriend(content, page, count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscribe<SearchDatas>() {
                    @Override
                    public void onNext(SearchDatas searchData) {
                        if (searchData != null) {
                            // Success is decided by the message text alone; no status code is
                            // checked here.
                            if (searchData.getMessage().contains("请求成功")) {
                                // A search reply nests its results one level deeper, inside the
                                // data object's list, while the random reply's data is the list
                                // itself.
                                List<IntelligentData> list = searchData.getData().getList();
                                mView.success(list);
                            } else {
                                mView.showError("");
                            }
                        } else {
                            mView.showError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's own error handling runs first, and the view is
                        // called only while it is still non-null.
                        super.onError(e);
                        if (mView != null) {
                            mView.showError("");
                        }
                    }
                });
    }

    /**
     * 随机推荐陌生人列表
     *
     * @param count 推荐人数量
     */
    public void randomStranger(int count) {
        // Here subscribeOn and observeOn are written in the opposite order to searchContacts; the
        // network call still runs on io and the callback still runs on the main thread.
        FriendHttpUtils.randomStranger(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     //网络请求在io线程，回调到主线程更新UI
                .subscribe(new MySubscribe<SearchIntelligentData>() {
                    @Override
                    public void onNext(SearchIntelligentData data) {
                        if (data != null) {
                            if (data.getMessage().contains("请求成功")) {
                                List<IntelligentData> list = data.getData();
                                mView.randomSuccess(list);
                            } else {
                                mView.showError("");
                            }
                        } else {
                            mView.showError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.showError("");
                        }
                    }
                });
    }
}
