/*
 * A full-width dialog fixed to the bottom of the screen that lists CompanyOrgListBean items.
 * getInstance puts the list in the arguments bundle under "data". onCreateDialog copies it into
 * mData, and createView, called from onCreateView, builds the adapter over that same list. Tapping
 * an item sends the item at that position to the listener set with setOnItemClickListener. The
 * cancel text dismisses the dialog. refreshaData replaces the contents of mData and notifies the
 * adapter.
 */
package dorletec.com.immodule.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.GroupNoticeOrgListAdapter;
import dorletec.com.immodule.chatsign.bean.CompanyOrgListBean;

import com.zenvatra.coreuimodule.base.widget.DividerDecoration;
import com.zenvatra.coreuimodule.base.widget.layoutmanager.FullyLinearLayoutManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

/**
 * 底部弹框
 */
public class BottomDialog extends DialogFragment implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * The list the adapter is built over; refreshaData changes this same list in place and then
     * notifies that adapter.
     */
    private ArrayList<CompanyOrgListBean> mData;
    private GroupNoticeOrgListAdapter mAdapter;

    /**
     * The framework recreates fragments through a public no-argument constructor, so data is
     * passed through the arguments bundle instead.
     */
    public BottomDialog() {

    }

    /**
     * Optional; item taps are dropped while it is null.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 创建实例，通过Bundle传递数据
     */
    public static BottomDialog getInstance(ArrayList<CompanyOrgListBean> data) {
        BottomDialog bottomDialog = new BottomDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bottomDialog.setArguments(bundle);
        return bottomDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, and onCreate runs before
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, when the dialog window exists: full width, height that wraps the
        // content, and no window background drawable.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed before the content view is returned and attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixes the window to the bottom edge at full width.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return createView(inflater, container);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Copies the argument list into mData once. This runs before onCreateView, so the adapter
        // starts with these items; a dialog shown again keeps its list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<CompanyOrgListBean> data = (ArrayList<CompanyOrgListBean>) bundle.getSerializable("data");
            if(data != null) {
                if (mData == null) {
                    mData = new ArrayList<>();
                    mData.addAll(data);
                }

            }
        }
        return super.onCreateDialog(savedInstanceState);
    }

    private View createView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.bottom_popuwindow, container);
        RecyclerView rvList = view.findViewById(R.id.recycle_org_choose);
        TextView tvCancel = view.findViewById(R.id.tv_org_choose);
        tvCancel.setOnClickListener(this);
        LinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
        rvList.setLayoutManager(manager);
        rvList.addItemDecoration(new DividerDecoration(getActivity()));
        // Makes sure the adapter gets a non-null list even when no data arguments were supplied.
        if (mData == null) mData = new ArrayList<>();
        mAdapter = new GroupNoticeOrgListAdapter(getActivity(), mData);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        // Only the cancel text is registered with this listener, so any click that reaches here
        // dismisses the dialog.
        dismiss();
    }

    public interface OnItemClickListener {
        void onItemClick(CompanyOrgListBean item);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (onItemClickListener != null) {
            // The adapter's position indexes mData, so the listener receives the item that was
            // tapped.
            onItemClickListener.onItemClick(mData.get(position));
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Call this only after the view is created, because mAdapter is set only in createView; the
     * list must not be null. For example, passing three items replaces everything shown with those
     * three.
     */
    public void refreshaData(ArrayList<CompanyOrgListBean> list) {

        if (mData == null) mData = new ArrayList<>();
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
