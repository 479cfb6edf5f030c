/*
 * Shows a paged article list whose category comes from the arguments typeid, type and title; type
 * becomes the query parameter name and typeid its value. Each load is a GetDataTask that queues a
 * Volley request from its background method. The response is posted to a main-looper handler as a
 * mission, and the mission updates the list. A refresh, from the first load or a pull-down, resets
 * pageNo to 1 and rebuilds the adapter. The bottom button appends the next page. pageNo, next and
 * newsList are shared state between tasks and callbacks.
 */
package cn.lorvaria.pokemongobox.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.lorvaria.pokemongobox.MainApplication;
import cn.lorvaria.pokemongobox.R;
import cn.lorvaria.pokemongobox.adapter.NewsRaidersAdapter;
import cn.lorvaria.pokemongobox.data.NewsRaiders;
import cn.lorvaria.pokemongobox.util.MessageHandler;
import cn.lorvaria.pokemongobox.util.NetAddress;
import cn.lorvaria.pokemongobox.util.ToastUtils;
import cn.lorvaria.pokemongobox.view.DropDownListView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class NewsListFragment extends Fragment{
	private View view;
	private ProgressBar proLoading;
	private String title;
	private int typeid;
	private String type;

	private DropDownListView listView;
	private List<NewsRaiders> newsList;
	private NewsRaidersAdapter newsRaidersAdapter;
	/**
	 * Next page to request. It increments only after a non-empty page is shown and is reset to 1
	 * on pull-down.
	 */
	private int pageNo = 1; 
	private RequestQueue mQueue;
	private Handler messageHandler;
	/**
	 * Has-more flag from the last response. When it is false after the first page, load-more
	 * stops.
	 */
	private boolean next = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.news_list_fragment, null);
		// Missions sent here run on the main looper, where views may be touched.
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mQueue = MainApplication.queue;
		newsList = new ArrayList<NewsRaiders>();
		// The arguments bundle must be present; Bundle.getInt yields 0 for a missing key.
		typeid =getArguments().getInt("typeid");
		type =getArguments().getString("type");
		title =getArguments().getString("title");
		initView();
		initData();
		// The first load runs as a refresh so it builds the adapter that later load-more calls
		// append to.
		new GetDataTask(true).execute();
		return view;
	}

	private void initView() {
		listView = (DropDownListView)view.findViewById(R.id.listview);
		proLoading=(ProgressBar)view.findViewById(R.id.progress_list);
	}

	private void initData(){
		//下拉刷新数据
		listView.setOnDropDownListener (new DropDownListView.OnDropDownListener() {
			@Override
			public void onDropDown() {
				// The reset must come before the task starts, because getUrl reads pageNo when it
				// builds the address.
				pageNo = 1; 
				new GetDataTask(true).execute();
			}
		});
	}

	/**
	 * 获得URL
	 * @param typeid
	 */
	private String getUrl(int typeid){
		// Example: with pageNo 2, type "typeid" and typeid 35891, the query ends in
		// pageSize=10&page=2&typeid=35891.
		String urlString = "http://api.portal.example/index.php?m=Article&a=lists&pageSize=10&page=" + pageNo + "&" + type + "="+typeid;
		return urlString;
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<NewsRaiders>>{
		private boolean isDropDown = false;
		public GetDataTask(boolean isDropDown){
			this.isDropDown = isDropDown;
		}
		@Override
		protected List<NewsRaiders> doInBackground(Void... params) {
			String raidersURL = getUrl(typeid);
			JsonObjectRequest jrequest = new JsonObjectRequest(Request.Method.GET, raidersURL, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {	
							// Element 0 holds the has-more Boolean and element 1 the page's items,
							// which may be null.
							final Object[] object = NetAddress.getNewsRaidersData(response);
							next = (Boolean)object[0];
							Message message = Message.obtain();
							message.obj = new MessageHandler.HandlerMission(){
								@Override
								public void exec() {
									// Example: on page 3 with next false, only the footer is
									// switched off and the list is left as is. On page 1, a false
									// flag falls through, so the results still show.
									if(next==false && pageNo != 1){
										listView.setHasMore(false);
										listView.onBottomComplete();
									}else{
										if(object[1] != null && ((List<NewsRaiders>)object[1]).size() > 0){
											proLoading.setVisibility(View.GONE);
											// The counter advances only after items arrived, so an
											// empty page is requested again next time.
											pageNo++;
											// A refresh replaces the list and adapter, sets the
											// load-more listener and turns load-more on again. A
											// load-more appends to the existing list instead, so it
											// relies on an adapter built by an earlier refresh.
											if(isDropDown == true){
												listView.setDropDownStyle(true);
												listView.setOnBottomStyle(true);
												listView.setHasMore(true);
												listView.onBottomComplete();
												listView.setOnBottomListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														new GetDataTask(false).execute();
													}
												});
												newsList = ((List<NewsRaiders>)object[1]);
												newsRaidersAdapter = new NewsRaidersAdapter(getActivity(), newsList,listView,0);
												listView.setAdapter(newsRaidersAdapter);
												// The refresh label shows the local time as
												// month-day and hour:minute:second.
												SimpleDateFormat format=new SimpleDateFormat("MM-dd HH:mm:ss"); 
												listView.onDropDownComplete("更新于" + format.format(new Date()));
											}else{
												newsList.addAll((List<NewsRaiders>)object[1]);
												newsRaidersAdapter.notifyDataSetChanged();
												listView.onBottomComplete();
											}
										}else{
											// A null or empty page turns load-more off and shows a
											// "没有" toast with the title appended.
											listView.setHasMore(false);
											listView.onBottomComplete();
											ToastUtils.show(getActivity(), "没有" + title);											
										}
									}
								}
							};
							messageHandler.sendMessage(message);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Message message = Message.obtain();
							message.obj = new MessageHandler.HandlerMission(){
								@Override
								public void exec() {
									// A failed request only shows the toast; pageNo and the footer
									// state are left unchanged.
									ToastUtils.show(getActivity(), "没有" + title);
								}
							};
							messageHandler.sendMessage(message);
						}
					}){
				// The first attempt times out after 2000 ms. Up to 10 retries follow, each
				// timeout grown by the 1.0 backoff multiplier; one policy counts them all.
				RetryPolicy retryPolicy = new DefaultRetryPolicy(2000, 10, 1.0f);
				@Override
				public RetryPolicy getRetryPolicy() {
					return retryPolicy;
				}
			};
			// Volley may answer this request from its cache.
			jrequest.setShouldCache(true);
			mQueue.add(jrequest);
			return newsList;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
