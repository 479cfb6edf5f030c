package cn.lorvaria.pokemongobox.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.lorvaria.pokemongobox.data.NewsRaiders;

import java.util.List;

/**
 * One row an article, showing its title; rows follow changes to the list it was given.
 */
public class NewsRaidersAdapter extends ArrayAdapter<NewsRaiders> {
	public NewsRaidersAdapter(Context context, List<NewsRaiders> list, ListView listView, int type) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
