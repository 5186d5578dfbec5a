package com.pelvatix.data.model.manage;

import java.io.File;

import lombok.Data;

/**
 * Both fields default to null, and nothing requires either one to be set.
 */
@Data
public class ImageModel {


    private String imgUrl;

    // The local file of an image just taken; never part of a server answer, so Gson skips it.
    private transient File file;

}
