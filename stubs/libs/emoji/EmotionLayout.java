// Stands in for the emotion kit's panel (package emoji): a grid of emoji that are typed into the
// attached EditText, and, when sticker tabs are shown, one tab per sticker pack whose stickers are
// reported to the selection listener; "+" and settings buttons go to the ext-click listener.
package emoji;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EmotionLayout extends LinearLayout {
    private final GridView grid;
    private final LinearLayout tabs;
    private final TextView addButton;
    private final TextView settingButton;
    private EditText editText;
    private IEmotionSelectedListener selectedListener;
    private IEmotionExtClickListener extClickListener;
    private boolean showStickerTabs;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new GridView(context);
        grid.setNumColumns(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor("#F2F2F2"));
        addButton = tabText(context, "+");
        addButton.setOnClickListener(v -> {
            if (extClickListener != null) {
                extClickListener.onEmotionAddClick(v);
            }
        });
        tabs = new LinearLayout(context);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(tabs);
        settingButton = tabText(context, "设置");
        settingButton.setOnClickListener(v -> {
            if (extClickListener != null) {
                extClickListener.onEmotionSettingClick(v);
            }
        });
        addButton.setVisibility(GONE);
        settingButton.setVisibility(GONE);
        bar.addView(addButton);
        bar.addView(scroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(settingButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buildTabs();
        showEmoji();
    }

    private static TextView tabText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    public void attachEditText(EditText editText) {
        this.editText = editText;
    }

    public void setEmotionSelectedListener(IEmotionSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setEmotionExtClickListener(IEmotionExtClickListener listener) {
        this.extClickListener = listener;
    }

    public void setEmotionAddVisiable(boolean visible) {
        addButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmotionSettingVisiable(boolean visible) {
        settingButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the sticker packs' tabs besides the emoji tab. */
    public void setShowEmojiTab(boolean show) {
        showStickerTabs = show;
        buildTabs();
    }

    private void buildTabs() {
        tabs.removeAllViews();
        TextView emojiTab = tabText(getContext(), MoonUtils.FACES[0][1]);
        emojiTab.setOnClickListener(v -> showEmoji());
        tabs.addView(emojiTab);
        if (showStickerTabs) {
            for (File pack : StickerManager.getPacks()) {
                TextView tab = tabText(getContext(), pack.getName());
                tab.setOnClickListener(v -> showPack(pack));
                tabs.addView(tab);
            }
        }
    }

    private void showEmoji() {
        grid.setNumColumns(7);
        List<String> faces = new ArrayList<>();
        for (String[] face : MoonUtils.FACES) {
            faces.add(face[1]);
        }
        grid.setAdapter(new Cells(faces.size()) {
            @Override
            View cell(int position, View convertView) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : tabText(getContext(), "");
                view.setText(faces.get(position));
                view.setTextSize(24);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> insert(faces.get(position)));
    }

    private void showPack(File pack) {
        grid.setNumColumns(4);
        List<File> stickers = StickerManager.getStickers(pack);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        grid.setAdapter(new Cells(stickers.size()) {
            @Override
            View cell(int position, View convertView) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                String path = stickers.get(position).getAbsolutePath();
                if (LQREmotionKit.getImageLoader() != null) {
                    LQREmotionKit.getImageLoader().displayImage(getContext(), path, view);
                }
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            File sticker = stickers.get(position);
            if (selectedListener != null) {
                selectedListener.onStickerSelected(pack.getName(), sticker.getName(), sticker.getAbsolutePath(), pack.getName(), null);
            }
        });
    }

    /**
     * Inserts the emoji's Unicode character, while the kit inserts its face code, such as "[微笑]",
     * and shows it as an image span.
     */
    private void insert(String face) {
        if (editText != null) {
            Editable text = editText.getText();
            Object max = editText.getTag();
            if (!(max instanceof Integer) || text.length() + face.length() <= (Integer) max) {
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                text.replace(Math.min(start, end), Math.max(start, end), face);
            }
        }
        if (selectedListener != null) {
            selectedListener.onEmojiSelected(face);
        }
    }

    private abstract static class Cells extends BaseAdapter {
        private final int count;

        Cells(int count) {
            this.count = count;
        }

        abstract View cell(int position, View convertView);

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return cell(position, convertView);
        }
    }
}
