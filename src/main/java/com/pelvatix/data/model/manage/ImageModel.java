package com.pelvatix.data.model.manage;

import java.io.File;

import lombok.Data;

/**
 * Both fields default to null, and nothing requires either one to be set.
 */
@Data
public class ImageModel {


    private String imgUrl;

    private File file;

}
