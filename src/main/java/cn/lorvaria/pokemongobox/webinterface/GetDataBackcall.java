/*
 * Callback with two methods, backcall and errorBackcall, each handed an untyped Object.
 */
package cn.lorvaria.pokemongobox.webinterface;

public interface GetDataBackcall {

    public void backcall(Object obj);

    public void errorBackcall(Object obj);

}
