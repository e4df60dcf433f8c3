/*
 * Edits the label set of one friend. The upper flow layout holds one chip per chosen label,
 * followed by a free-text input. The lower TagFlowLayout lists every label the presenter loads and
 * highlights those whose names are already chips. Chips come from the friend's starting labels,
 * from typed text, or from a tap in the lower list. Tapping a chip marks it for deletion, a second
 * tap removes it, and typing clears the marks. The title button joins the chosen names with commas
 * and sends them through MarkPresenter.setFriendLabels, and setSuccess returns the chosen labels
 * to the caller.
 */
package dorletec.com.friendmodule.friendinfo;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.friendinfo.contract.MarkContract;
import dorletec.com.friendmodule.friendinfo.presenter.MarkPresenter;

import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.filter.Filter;
import com.zenvatra.coreuimodule.base.widget.filter.MyEmojiEditText;
import com.zenvatra.coreuimodule.base.widget.flowLayout.FlowLayout;
import com.zenvatra.coreuimodule.base.widget.flowLayout.TagAdapter;
import com.zenvatra.coreuimodule.base.widget.flowLayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MarkActivity extends MyBaseRxActivity implements View.OnClickListener, MarkContract.MarkView {
    public static final String MARK_RESULT = "mark_result";
    public static final String FRIEND_ID = "friend_id";
    private FlowLayout flMark;
    private TextView tvAll;
    private TagFlowLayout tflMark;
    private EditText editText;
    private TagAdapter<Label.DateBean> tagAdapter;
    private LinearLayout.LayoutParams params;
    /**
     * Set in beforeTextChanged and read in afterTextChanged for the 18-character check.
     */
    private CharSequence textBeforeChange;
    /**
     * chosenLabels, tagViews and tagChecked are parallel lists. Entry i in each describes the same
     * chip, and addLabel appends to all three together.
     */
    private List<Label.DateBean> chosenLabels = new ArrayList<>();
    private List<Label.DateBean> topLabel;
    private String friendId = "";

    protected RxPresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark;
    }

    @Override
    protected void initView() {
        flMark = findViewById(R.id.fl_mark);
        tvAll = findViewById(R.id.tv_all);
        tflMark = findViewById(R.id.tfl_mark);

        findViewById(R.id.tv_title_right).setOnClickListener(this);

        // One layout params object is shared by every chip and the input, with 20-pixel margins on
        // each side.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 20, 20, 20);

        // Tapping the chip area commits typed text as a new chip; if the input is empty, it
        // instead clears any pending-delete marks.
        flMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    tagNormal();
                } else {
                    Label.DateBean dateBean = new Label.DateBean();
                    dateBean.setLabelName(text);
                    addLabel(dateBean, editText);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The "labels" extra holds the friend's current labels, and each becomes a chip before the
        // real input exists. A temporary MyEmojiEditText carries the name so that addLabel's
        // clear-and-focus steps act on it rather than on the real input.
        friendId = getIntent().getStringExtra(FRIEND_ID);
        topLabel = (List<Label.DateBean>) getIntent().getSerializableExtra("labels");
        if (topLabel != null && topLabel.size() > 0) {
            for (int u = 0; u < topLabel.size(); u++) {
                Label.DateBean addBean = new Label.DateBean();
                addBean.setLabelName(topLabel.get(u).getLabelName());
                addBean.setId(topLabel.get(u).getId());
                editText = new MyEmojiEditText(getApplicationContext());
                editText.setText(topLabel.get(u).getLabelName());
                addLabel(topLabel.get(u), editText);
            }
        } else {
            topLabel = new ArrayList<>();
        }
        // The real input is created after the chips and appended to flMark, so it sits after them.
        // The label list request follows, and its result arrives in getLabelList.
        initEdittext();
        ((MarkPresenter) mPresenter).getLabelList();
    }

    /**
     * Builds the free-text input with the emoji and 12-character filters from inputFilters and a
     * chip-like style, then adds it as the last child of flMark.
     */
    private void initEdittext() {//初始化Edittext
        editText = new EditText(getApplicationContext());
        editText.setHint("添加标签");
        editText.setFilters(inputFilters);
        editText.setMinEms(4);
        editText.setTextSize(12);
        editText.setBackgroundResource(R.drawable.label_add);
        editText.setHintTextColor(Color.parseColor("#b4b4b4"));
        editText.setTextColor(Color.parseColor("#000000"));
        editText.setLayoutParams(params);
        flMark.addView(editText);

        //监听EditText的文字改变，限制最大字数
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textBeforeChange = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the pending-delete state of every chip, so a chip marked for
                // removal reverts as soon as the user types.
                tagNormal();
                if (s.length() > 18) {
                    UiUtil.showToast("标签名字最多输入18个");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the earlier text is longer than 18 characters, the character just before
                // the cursor is deleted and the cursor moves to the end; the setText call runs
                // this watcher again.
                int editStart = editText.getSelectionStart();
                int editEnd = editText.getSelectionEnd();
                if (textBeforeChange.length() > 18) {
                    s.delete(editStart - 1, editEnd);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {
            // Typed but uncommitted text is added as a chip first, so pressing the title button
            // without tapping elsewhere still saves it.
            String text = editText.getText().toString();
            if (TextUtils.isEmpty(text)) {
                tagNormal();
            } else {
                Label.DateBean dateBean = new Label.DateBean();
                dateBean.setLabelName(text);
                addLabel(dateBean, editText);
            }
            // labelBuffer is a reused field, so it is emptied before each join.
            labelBuffer.setLength(0);
            if (chosenLabels != null && chosenLabels.size() > 0) {
                for (int h = 0; h < chosenLabels.size(); h++) {
                    labelBuffer.append(chosenLabels.get(h).getLabelName()).append(",");
                }
            }
            String labels = labelBuffer.toString();
            // Drops the trailing comma: chips "a" and "b" give "a,b," and then "a,b". With no
            // chips the result is "".
            if (!TextUtils.isEmpty(labels)) {
                labels = labels.substring(0, labels.length() - 1);
            } else {
                labels = "";
            }
            ((MarkPresenter) mPresenter).setFriendLabels(friendId, labels);
        }
    }

    /**
     * Builds the lower list over labelList, which is the allLabel field, and preselects entries
     * from topLabel.
     */
    private void initAllLeblLayout(final List<Label.DateBean> labelList) {
        tagAdapter = new TagAdapter<Label.DateBean>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, Label.DateBean s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flag_adapter,
                        tflMark, false);
                tv.setText(s.getLabelName());
                return tv;
            }
        };
        tflMark.setAdapter(tagAdapter);
        tagAdapter.notifyDataChanged();
        // Preselects every position whose name equals one of the friend's starting labels. Names
        // are compared, not ids, so all positions that share a name are selected.
        for (int i = 0; i < topLabel.size(); i++) {
            for (int p = 0; p < labelList.size(); p++) {
                if (topLabel.get(i).getLabelName().equals(labelList.get(p).getLabelName())) {
                    selectedIndexes.add(p);
                }
            }
        }
        tagAdapter.setSelectedList(selectedIndexes);
        tagAdapter.notifyDataChanged();

        //添加全部标签的点击事件
        tflMark.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // With no chips, the tapped label is added directly; its name and id are copied
                // into a new bean, so the chip does not hold the list entry itself.
                if (tagViews.size() == 0) {
                    Label.DateBean dateBean = new Label.DateBean();
                    dateBean.setLabelName(labelList.get(position).getLabelName());
                    dateBean.setId(labelList.get(position).getId());
                    addLabel(dateBean, editText);
                } else {
                    // Chips are compared by their displayed text. A match removes that chip from
                    // the layout and from the three parallel lists at the same index; otherwise
                    // the label is added as a new chip.
                    List<String> listTvs = new ArrayList<>();
                    for (int v = 0; v < tagViews.size(); v++) {
                        listTvs.add(tagViews.get(v).getText().toString());
                    }
                    boolean contains = listTvs.contains(labelList.get(position).getLabelName());
                    if (contains) {//如果获取到相同的需要删除该标签
                        for (int t = 0; t < listTvs.size(); t++) {
                            if (labelList.get(position).getLabelName().equals(listTvs.get(t))) {
                                flMark.removeView(tagViews.get(t));
                                tagViews.remove(t);
                                chosenLabels.remove(t);
                                tagChecked.remove(t);
                            }
                        }
                    } else {
                        Label.DateBean dateBean = new Label.DateBean();
                        dateBean.setLabelName(labelList.get(position).getLabelName());
                        dateBean.setId(labelList.get(position).getId());
                        addLabel(dateBean, editText);
                    }
                }
                return false;
            }
        });
        tflMark.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Mirrors the layout's own selection into selectedIndexes, so addLabel and
                // unselectLabelByName start from what is currently selected.
                selectedIndexes.clear();
                selectedIndexes.addAll(selectPosSet);
            }
        });
    }

    /**
     * Appends a chip for dateBean unless its name is empty or already chosen, and returns true on
     * every path. The given editText is cleared and focused afterwards.
     */
    private boolean addLabel(Label.DateBean dateBean, EditText editText) {
        String labelName = dateBean.getLabelName();
        final TextView tv;
        if (!labelName.equals("")) {
            //如果之前有相同的文字创建不成功
            for (Label.DateBean chosenLabel : chosenLabels) {
                String label = chosenLabel.getLabelName();
                if (label.equals(labelName)) {
                    editText.setText("");
                    editText.requestFocus();
                    return true;
                }
            }
            //创建一个新的TextView更好的匹配切换样式功能
            tv = newTagView(labelName);
            tagViews.add(tv);
            tagChecked.add(false);
            chosenLabels.add(dateBean);
            final Label.DateBean finalDateBean = dateBean;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time because removing earlier chips shifts
                    // positions in the parallel lists.
                    int index = tagViews.indexOf(tv);
                    boolean check = tagChecked.get(index);
                    // The first tap marks the chip by appending " ×" and applying the delete
                    // style. The second tap unselects the label in the lower list, removes it from
                    // chosenLabels by object, and removes the chip from the layout and from the
                    // other two lists at the looked-up index.
                    if (!check) {
                        tv.setText(tv.getText() + " " + "×");
                        tv.setBackgroundResource(R.drawable.label_del);
                        tv.setTextColor(Color.parseColor("#ffffff"));
                        tagChecked.set(index, true);
                    } else {
                        unselectLabelByName(finalDateBean);
                        chosenLabels.remove(finalDateBean);
                        flMark.removeView(tv);
                        tagViews.remove(index);
                        tagChecked.remove(index);
                    }
                }
            });
            flMark.addView(tv);

            //设置布局中EditText始终处在最底端
            editText.bringToFront();
            //清除editText
            editText.setText("");
            editText.requestFocus();

            // Runs only once the full list is loaded: every allLabel position with this name joins
            // the selection. Before that, initAllLeblLayout preselects from topLabel.
            if (tagAdapter != null) {//不为空塞选中状态
                if (allLabel != null && allLabel.size() > 0) {
                    for (int i = 0; i < allLabel.size(); i++) {
                        if (labelName.equals(allLabel.get(i).getLabelName())) {
                            selectedIndexes.add(i);
                        }
                    }
                    LogUtils.i(selectedIndexes.toString());
                    tagAdapter.setSelectedList(selectedIndexes);
                }
            }
        }
        return true;
    }

    /**
     * Removes from selectedIndexes every allLabel position whose name matches, then updates the
     * adapter. Because i is boxed, Set.remove drops the value i, which is the position itself.
     */
    private void unselectLabelByName(Label.DateBean dateBean) {
        Label.DateBean dateBeanA;
        for (int i = 0; i < allLabel.size(); i++) {
            dateBeanA = allLabel.get(i);
            String labelName = dateBeanA.getLabelName();
            LogUtils.i("IdName==" + dateBean.getLabelName() + "  a==" + labelName);
            if (labelName.equals(dateBean.getLabelName())) {
                LogUtils.i("" + i);
                selectedIndexes.remove(i);
            }
        }
        LogUtils.i("Set==" + selectedIndexes.toString());
        if (tagAdapter != null) {
            tagAdapter.setSelectedList(selectedIndexes);
        }
    }

    /**
     * Reused by onClick for each save and cleared before every join.
     */
    private StringBuffer labelBuffer = new StringBuffer();

    /**
     * 恢复所有标签的正常状态
     */
    private void tagNormal() {

        // Only marked chips change: the " ×" suffix is stripped and the normal style and flag are
        // restored, so "work ×" becomes "work".
        for (int u = 0; u < tagChecked.size(); u++) {
            if (tagChecked.get(u)) {
                final TextView tv = tagViews.get(u);
                String tvNow = tv.getText().toString();
                tvNow = tvNow.replace(" ×", "");
                tv.setText(tvNow);
                tagChecked.set(u, false);
                tv.setBackgroundResource(R.drawable.label_normal);
                tv.setTextColor(Color.parseColor("#1870b8"));
            }
        }
    }

    /**
     * Creates a chip in the normal style; every chip shares the params object made in initView.
     */
    private TextView newTagView(String text) {
        TextView tv = new TextView(getApplicationContext());
        tv.setTextSize(12);
        tv.setBackgroundResource(R.drawable.label_normal);
        tv.setTextColor(Color.parseColor("#1870b8"));
        tv.setText(text);
        tv.setLayoutParams(params);

        return tv;
    }

    /**
     * allLabel holds every label from the presenter, and selectedIndexes holds the positions in it
     * that are selected in the lower list.
     */
    private List<Label.DateBean> allLabel = new ArrayList<>();
    final List<TextView> tagViews = new ArrayList<>();
    final List<Boolean> tagChecked = new ArrayList<>();
    final Set<Integer> selectedIndexes = new HashSet<>();

    @Override
    public void getLabelList(List<Label.DateBean> labels) {
        // A null or empty result leaves allLabel and the lower list as they were.
        if (labels != null && labels.size() > 0) {
            allLabel.clear();
            allLabel.addAll(labels);
            initAllLeblLayout(allLabel);
        }
    }

    @Override
    public void setSuccess() {
        // Posts the event_change_friend_memo UIEvent, then returns chosenLabels as a Serializable
        // under MARK_RESULT with RESULT_OK and closes.
        new UIEvent("event_change_friend_memo").post();
        Intent intent = new Intent();
        intent.putExtra(MARK_RESULT, (Serializable) chosenLabels);
        LogUtils.i("map==" + chosenLabels.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    protected MarkPresenter createPresenter() {
        return new MarkPresenter();
    }

    /**
     * An emoji filter comes first. The length filter shows a toast when incoming plus existing
     * text exceeds 12, then lets LengthFilter trim the input: with 10 characters present and 3
     * typed, the total of 13 triggers the toast and only the first 2 typed characters are kept.
     */
    InputFilter[] inputFilters = new InputFilter[]{Filter.emojiFilter, new InputFilter.LengthFilter(12) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder stringBuilder = new StringBuilder(source).append(dest);
            if (!TextUtils.isEmpty(stringBuilder.toString())
                    && stringBuilder.toString().length() > 12) {
                UiUtil.showToast("最多输入12个字");
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }
    };
}
