/*
 * An article as read from the portal's list answer; toString gives its title, which list rows
 * show.
 */
package cn.lorvaria.pokemongobox.data;

public class NewsRaiders {
	private String title;

	public NewsRaiders(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return title;
	}
}
