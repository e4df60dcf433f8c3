/*
 * Shows a vertical list of group members' sign records and opens a member's own sign list when a
 * row is tapped. newFragment stores the group id and name as arguments, and initView reads them
 * back. initView also binds a RecyclerView to an adapter that shares the mDatas list, and
 * setGroupSignList later replaces that list's contents in place. Because mDatas and adapter are
 * created in initView, setGroupSignList and onItemClick only work after initView has run.
 */
package dorletec.com.immodule.chatsign.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.GroupMemberSignListActivity;
import dorletec.com.immodule.chatsign.adapter.GroupSignListAdapter;
import dorletec.com.immodule.chatsign.bean.GroupMemberSignBean;
import dorletec.com.immodule.chatsign.contract.IGroupSignListContract;
import dorletec.com.immodule.chatsign.presenter.GroupSignListPresenter;

import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.widget.DividerDecoration;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupSignListFragment extends MyBaseRxFragment implements IGroupSignListContract.IView,MultiItemTypeAdapter.OnItemClickListener {
	/**
	 * This is the same list instance the adapter was built with; it is cleared and refilled, never
	 * reassigned, so the adapter always sees the current rows.
	 */
	private List<GroupMemberSignBean> mDatas;
	private GroupSignListAdapter adapter;
	private RecyclerView recyclerView;
	private String groupName;

	@Override
	protected BaseContract.BasePresenter createPresenter() {
		return createGroupSignListPresenter();
	}

	/**
	 * The argument keys "groupId" and "groupName" must match the ones read back in initView.
	 */
	public static GroupSignListFragment newFragment(String groupId,String groupName){
		GroupSignListFragment fragment = new GroupSignListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("groupId",groupId);
		bundle.putString("groupName",groupName);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * createPresenter only delegates here, so a subclass can override this to supply another
	 * presenter.
	 */
	protected GroupSignListPresenter createGroupSignListPresenter(){
		return new GroupSignListPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_only_recyclerview;
	}

	private String groupId;
	@Override
	protected void initView() {
		Bundle bundle = getArguments();
		// With no arguments both fields stay null, and those nulls are then put into the click
		// intent.
		if (bundle!=null){
			groupId = bundle.getString("groupId");
			groupName = bundle.getString("groupName");
		}
		recyclerView = rootView.findViewById(R.id.recyclerView);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		manager.setSmoothScrollbarEnabled(true);
		manager.setAutoMeasureEnabled(true);
		recyclerView.setLayoutManager(manager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.addItemDecoration(new DividerDecoration(getActivity()));
		mDatas = new ArrayList<>();

		adapter = new GroupSignListAdapter(getActivity(),mDatas);
		recyclerView.setAdapter(adapter);

		adapter.setOnItemClickListener(this);
	}

	/**
	 * Replaces all rows; a null or empty input leaves an empty list, and the adapter is still
	 * refreshed in full.
	 */
	public void setGroupSignList(List<GroupMemberSignBean> beans) {
		mDatas.clear();
		if (beans!=null && beans.size()>0){
			mDatas.addAll(beans);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
		// position indexes mDatas directly, which matches the adapter's rows because both hold the
		// same list.
		GroupMemberSignBean groupMemberSignBean = mDatas.get(position);
		Intent intent = new Intent(getActivity(), GroupMemberSignListActivity.class);
		intent.putExtra("key_group_id",groupId);
		intent.putExtra("key_from_member_id",groupMemberSignBean.getUserId());
		intent.putExtra("key_group_name",groupName);
		intent.putExtra("key_member_name",groupMemberSignBean.getUserRealName());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
		return false;
	}
}
