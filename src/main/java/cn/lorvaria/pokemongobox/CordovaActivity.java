package cn.lorvaria.pokemongobox;

/**
 * Hosts the mini game's web page, as GGWebActivity does.
 */
public class CordovaActivity extends GGWebActivity {
}
