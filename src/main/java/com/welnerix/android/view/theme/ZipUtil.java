/*
 * Extracts zip archives of theme resources into an app-private directory obtained from
 * Context.getDir for the theme name, optionally inside a subfolder. Archives can come from a raw
 * stream, a file path or File on external storage, or an asset. All of these feed one of two
 * streaming extraction loops, unZip4Stream or unZip4Stream1. Both loops skip entries with invalid
 * names, reject entries whose canonical path leaves the output root via checkPathTraversal, and
 * write files in buffered chunks. Failures are logged rather than thrown.
 */
package com.welnerix.android.view.theme;

import android.content.Context;

import com.welnerix.log.Logr;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /**
     * Copy buffer size of 4096 bytes, used to move each entry's data from the zip stream to its
     * output file.
     */
    public static final int BUFFER = 0x1000;

    /**
     * 以流的方式解压文件
     * @param context
     * @param is 文件流
     * @param themeName 主题名称
     */
    public static void unZip4Stream(Context context, InputStream is, String themeName, String subFolder) {
        // Only an empty theme name is rejected here. A null name passes this check, because
        // "".equals(null) is false.
        if (is == null || "".equals(themeName)) {
            return;
        }

        // Without a subfolder, entries land directly in the theme's private directory. With one,
        // for example "blue", they land in that directory's "blue" child.
        File folder;
        if (subFolder == null) {
            folder = context.getDir(themeName, Context.MODE_PRIVATE);
        } else {
            File parent = context.getDir(themeName, Context.MODE_PRIVATE);
            folder = new File(parent, subFolder);
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The root that every entry's canonical path must stay under.
        String outPutPath = folder.getPath();
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(is);
            ZipEntry entry;
            byte[] buffer = new byte[BUFFER];
            File file;
            FileOutputStream fos;
            String filename;
            // getNextEntry positions the stream at the next entry's data and skips any unread
            // bytes of the previous entry, so a skipped entry needs no explicit draining.
            while ((entry = in.getNextEntry()) != null) {
                filename = entry.getName();
                /**
                 * 压缩包中的文件名可能是中文或者其他格式，其对应的ASCII编码不合法
				 */
				if (!FileUtils.isFilenameValid(filename)) {
					continue;
				}

                if (entry.isDirectory()) {
                    // The path is built by plain concatenation. Any ".." segments are only
                    // resolved by getCanonicalPath inside checkPathTraversal.
                    file = new File(folder.getPath() + File.separator + filename);
                    try {
                        checkPathTraversal(file, outPutPath);
                    } catch (Exception e) {
                        Logr.e("zip path do not safety" + file.getPath());
                        continue;
                    }
                    // mkdir creates just the last level, so this relies on the parent directory
                    // already existing.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                } else {
                    file = new File(folder.getPath() + File.separator + filename);
                    try {
                        checkPathTraversal(file, outPutPath);
                    } catch (Exception e) {
                        Logr.e("zip path do not safety" + file.getPath());
                        continue;
                    }
					// Archives may list a file without a separate entry for its directory, so all
					// missing parents are created here.
					file.getParentFile().mkdirs();
					file.createNewFile();
                    fos = null;
                    try {
						fos = new FileOutputStream(file);
						int count;
						// read returns -1 at the end of the current entry, not the whole archive,
						// so this copies exactly one entry.
						while ((count = in.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    } catch (FileNotFoundException e) {
                        // 写入失败时跳过该条目
                        Logr.e("unzip write exception:" + file.getPath());
                        // The partial file is deleted so no truncated file stays behind. The loop
                        // then moves on to the next entry.
                        file.delete();
                    } catch (IOException e) {
                        // 写入失败时跳过该条目
                        Logr.e("unzip write exception:" + file.getPath());
                        file.delete();
                    } finally {
                        // An IOException from close is not caught here. It reaches the outer
                        // catch, which ends the whole extraction.
                        if (fos != null) {
                            fos.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a corrupt archive, stops extraction at that point. Files
            // already written stay on disk, and the caller sees no exception.
            e.printStackTrace();
            Logr.e("unzip exception path:" + outPutPath);
        } finally {
			try {
				// The caller's stream is closed here too, so callers must not reuse it afterwards.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
            if (in != null) {
                try {
                    in.closeEntry();
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 解压SD卡中的zip文件,以流的方式解压出来
     * @param context
     * @param filename 文件路径
     * @param themeName 主题名称
     */
    public static void unZipTheme4SD(Context context, String filename, String themeName) {
        InputStream fis = null;
        try {
            fis = new FileInputStream(filename);
            // Goes through the three-argument overload, so entries land directly in the theme
            // directory with no subfolder.
            unZip4Stream(context, fis, themeName);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e("unzip exception get sdcard file exception:" + filename);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * sdcard上zip文件解压
     * @param context
     * @param theme file(zip的形式)
     */
    public static void unZipTheme4SD(Context context, File theme, String folder) {
        InputStream fis = null;
        try {
            fis = new FileInputStream(theme);
            // The subfolder is the file name with every ".zip" removed. For example, "blue.zip"
            // becomes "blue" and "a.zip.zip" becomes "a". This path uses unZip4Stream, not
            // unZip4Stream1.
            unZip4Stream(context, fis, folder, theme.getName().replace(".zip", ""));
            fis.close();

        } catch (Exception e) {
            e.printStackTrace();
            Logr.e("unzip exception get sdcard file exception:" + theme.toString());
        }
    }

    public static void unZip4Stream(Context context, InputStream is, String themeName) {
        // Passes a null subfolder, so the theme directory itself is the output root.
        unZip4Stream1(context, is, themeName, null);
    }

	private static String sanitizeEntryName(String name) throws IOException {
		/**
		 * 名称为空或包含特殊字符时校验其规范路径
		 */
		if (Utils.isNullOrEmpty(name) || name.contains("../") || name.contains("$") || name.contains("*")) {
			File for_canonical = new File(name);
			String canonical = for_canonical.getCanonicalPath();
			String absolute = new File(".").getCanonicalPath();
			boolean safe = canonical.startsWith(absolute);
			if (!safe) {
				throw new IllegalStateException("File is outside extraction target directory.");
			}

			return canonical;
		}
		return "";
	}

	/**
	 * Throws unless the canonical path equals the canonical output root or begins with the root
	 * plus a separator.
	 */
	private static void checkPathTraversal(File file, String outputPath) throws Exception {
		String outputCanonicalPath =  new File(outputPath).getCanonicalPath();
		String fileCanonicalPath =  file.getCanonicalPath();
		// Appending the separator makes the prefix test match whole path segments. With root
		// /d/app_t, /d/app_t/x passes, while /d/app_t2/x fails even though it starts with
		// /d/app_t. An entry like "../x" resolves to /d/x and fails.
		if (!fileCanonicalPath.equals(outputCanonicalPath) && !fileCanonicalPath.startsWith(outputCanonicalPath.endsWith(File.separator) ? outputCanonicalPath : outputCanonicalPath + File.separator)) {
			throw new Exception("Zip Path Traversal Vulnerability with " + fileCanonicalPath);
		}
	}

    /**
     * 以流的方式解压文件
     * @param context
     * @param is 文件流
     * @param themeName 主题名称
     */
    public static void unZip4Stream1(Context context, InputStream is, String themeName, String subFolder) {
        if (is == null || "".equals(themeName)) {
            return;
        }

        File folder;
        if (subFolder == null) {
            folder = context.getDir(themeName, Context.MODE_PRIVATE);
        } else {
            File parent = context.getDir(themeName, Context.MODE_PRIVATE);
            folder = new File(parent, subFolder);
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }
        String outPutPath = folder.getPath();
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(is);
            ZipEntry entry;
            byte[] buffer = new byte[BUFFER];
            File file;
            FileOutputStream fos;
            String filename;
            while ((entry = in.getNextEntry()) != null) {
                filename = entry.getName();
				// Backslash separators are normalized, so "img\bg.png" becomes "img/bg.png". This
				// lets the split on '/' below see every directory level.
				filename = filename.replace('\\', '/');
				/**
				 * 压缩包中的文件名可能是中文或者其他格式，其对应的ASCII编码不合法
				 */
				if (!FileUtils.isFilenameValid(filename)) {
					continue;
				}

                if (entry.isDirectory()) {
                    file = new File(outPutPath + File.separator + filename);
                    try {
                        checkPathTraversal(file, outPutPath);
                    } catch (Exception e) {
                        Logr.e("zip path do not safety" + file.getPath());
                        continue;
                    }
                    if (!file.exists()) {
                        file.mkdir();
                    }
                } else {
					// getParent is null for a top-level entry such as "bg.png". The checked path
					// then becomes outPutPath plus "/null", which passes, and directory creation
					// is skipped.
					String parent = new File(filename).getParent();
					file = new File(outPutPath + File.separator + parent);
					try {
						/**
						 * 压缩包的必须满足解压路径在工作路径下，否则抛异常。
						 */
						checkPathTraversal(file, outPutPath);
					} catch (Exception e) {
						e.printStackTrace();
						Logr.e("zip path do not safety" + file.getPath());
						continue;
					}
					if (parent != null && !file.exists()) { //如果文件夹不存在则创建
						// Each directory level is created one at a time, chaining lastPath. For
						// example, parent "a/b" creates out/a and then out/a/b.
						String[] temp = parent.split("/");
						String lastPath = outPutPath;
						for (int i = 0; i < temp.length; i++) {
							String bufferString = temp[i];
							/**
							 * 压缩包中的文件夹名可能是中文或者其他格式，其对应的ASCII编码不合法
							 */
							if (!FileUtils.isFilenameValid(bufferString)) {
								continue;
							}

							File mkfile = new File(lastPath + File.separator + bufferString);
							if (!mkfile.exists()) {
								mkfile.mkdir();
							}
							lastPath += File.separator + bufferString;
						}

					}
					// The parent check covered only the directory part, so the full entry path is
					// checked again before writing.
					file = new File(outPutPath + File.separator + filename);
					try {
						checkPathTraversal(file, outPutPath);
					} catch (Exception e) {
						Logr.e("zip path do not safety" + file.getPath());
						continue;
					}
					// If the parent directory is missing, this throws, and the outer catch ends
					// the whole extraction.
					file.createNewFile();
                    fos = null;
					try {
						fos = new FileOutputStream(file);
						int count;
						while ((count = in.read(buffer)) > 0) {
							fos.write(buffer, 0, count);
						}
					} catch (FileNotFoundException e) {
						// 写入失败时跳过该条目
						Logr.e("un zip **** write exception:" + file.getPath());
						file.delete();
					} catch (IOException e) {
						// 写入失败时跳过该条目
						Logr.e("un zip **** write exception:" + file.getPath());
						file.delete();
					} finally {
						if (fos != null) {
							fos.close();
						}
					}
                }
            }
        } catch (Exception e) {
            // Only the exception text is logged, with no stack trace.
            Logr.e("un zip **** exception:" + e.toString());
        } finally {
			try {
				is.close();
			} catch (IOException e) {
				Logr.e("un zip ****close  exception:" + e.toString());
			}
            if (in != null) {
                try {
                    in.closeEntry();
                    in.close();
                } catch (IOException ex) {
                    Logr.e("un zip ****close  exception:" + ex.toString());
                }
            }
        }
    }

    /**
     * 解压assets中的zip文件,以流的方式解压出来
     * @param context
     * @param filename 文件名称
     * @param themeName 主题名称
     */
    public static void unZipTheme4Asset(Context context, String filename, String themeName) {
        // The theme directory is created before the asset is opened, so it exists even if opening
        // fails.
        File file = context.getDir(themeName, Context.MODE_PRIVATE);
        if (!file.exists()) {
            file.mkdirs();
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(filename);
            if (is == null) {
                Logr.e("getAssets file exception:" + filename);
                return;
            } else {
                // The asset stream is closed in unZip4Stream1's finally block.
                unZip4Stream(context, is, themeName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while opening the asset or extracting it are logged here and not rethrown.
            Logr.e("unzip exception get asset file exception:" + filename);
        }
    }
}
