package com.dalvetro.huinongbao.app.ui;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the jpeg and png files of a folder, the two types the picture scan looks for.
 */
final class ImageFileFilter implements FilenameFilter
{
	/**
	 * The caller passes itself; the filter needs nothing from it.
	 */
	ImageFileFilter(Object caller)
	{
	}

	@Override
	public boolean accept(File dir, String filename)
	{
		String name=filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
