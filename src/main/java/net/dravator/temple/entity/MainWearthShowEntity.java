package net.dravator.temple.entity;

/**
 * Child class of the wsGetWeather and wsUpdateClientId replies; the app reads no field of
 * either, so JsonParse only makes an empty instance per item.
 */
public class MainWearthShowEntity {
}
