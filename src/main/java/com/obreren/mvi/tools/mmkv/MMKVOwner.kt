/*
 * Property delegates that store values in an MMKV store. Each factory builds an MMKVProperty from
 * a typed decode and encode pair. On every get or set, the delegate reads or writes the owner's kv
 * under the property's name, with no caching in between.
 */
package com.obreren.mvi.tools.mmkv

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An object whose delegated properties are stored in [kv], each under its property name.
 */
interface MMKVOwner {
    val kv: MMKV
}

private class MMKVProperty<V>(
    private val decode: MMKV.(String) -> V,
    private val encode: MMKV.(String, V) -> Boolean
) : ReadWriteProperty<MMKVOwner, V> {
    /**
     * The key is only the property name. Two properties with the same name on owners that share
     * one kv therefore read and write the same entry.
     */
    override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): V = thisRef.kv.decode(property.name)

    override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: V) {
        // The Boolean that encode returns is dropped, so a failed write goes unreported.
        thisRef.kv.encode(property.name, value)
    }
}

fun MMKVOwner.mmkvString(default: String = ""): ReadWriteProperty<MMKVOwner, String> =
    MMKVProperty({ decodeString(it, default) ?: default }, { key, value -> encode(key, value) })

fun MMKVOwner.mmkvLong(default: Long = 0L): ReadWriteProperty<MMKVOwner, Long> =
    MMKVProperty({ decodeLong(it, default) }, { key, value -> encode(key, value) })

fun MMKVOwner.mmkvFloat(default: Float = 0f): ReadWriteProperty<MMKVOwner, Float> =
    MMKVProperty({ decodeFloat(it, default) }, { key, value -> encode(key, value) })

fun MMKVOwner.mmkvBool(default: Boolean = false): ReadWriteProperty<MMKVOwner, Boolean> =
    MMKVProperty({ decodeBool(it, default) }, { key, value -> encode(key, value) })
