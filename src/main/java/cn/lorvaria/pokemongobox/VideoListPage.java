package cn.lorvaria.pokemongobox;

/**
 * An article list queried by its "sid" extra.
 */
public class VideoListPage extends NewsListPage {
	public VideoListPage() {
		type = "sid";
	}
}
