package cn.lorvaria.pokemongobox.util;

import cn.lorvaria.pokemongobox.data.NewsRaiders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetAddress {
	/**
	 * Reads the portal's article list answer: [0] is its "next" flag, [1] the page's articles, or
	 * null when it holds no list.
	 */
	public static Object[] getNewsRaidersData(JSONObject response) {
		JSONArray array = response.optJSONArray("data");
		List<NewsRaiders> list = null;
		if (array != null) {
			list = new ArrayList<NewsRaiders>();
			for (int i = 0; i < array.length(); i++) {
				list.add(new NewsRaiders(array.optJSONObject(i).optString("title")));
			}
		}
		return new Object[]{response.optBoolean("next"), list};
	}
}
