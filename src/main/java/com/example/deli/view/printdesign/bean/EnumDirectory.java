/*
 * Lists eight orientations: four landscape or portrait rotations and a mirror variant of each.
 */
package com.example.deli.view.printdesign.bean;

/**
 * 朝向枚举
 */
public enum EnumDirectory {
    DIR_LANDSCAPE_0,
    DIR_LANDSCAPE_180,
    DIR_PORTRAIT_90,
    DIR_PORTRAIT_270,

    DIR_LANDSCAPE_MIRROR_0,
    DIR_LANDSCAPE_MIRROR_180,
    DIR_PORTRAIT_MIRROR_90,
    DIR_PORTRAIT_MIRROR_270;
}
