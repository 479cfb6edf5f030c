package cn.lorvaria.pokemongobox;

/**
 * An article list queried by its "sid" extra.
 */
public class PetsListPage extends NewsListPage {
	public PetsListPage() {
		type = "sid";
	}
}
