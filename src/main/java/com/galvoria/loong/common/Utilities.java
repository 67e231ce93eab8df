/*
 * Holds the shared fonts and the game-server connection. A single-thread executor opens the socket
 * and writes every request, so sends keep call order and never start before the connect attempt
 * ends. A separate reader thread decodes segments and posts each one to the main looper for
 * CommonProcessor.
 */
package com.galvoria.loong.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galvoria.loong.LoongActivity;
import com.galvoria.loong.net.UWAPSegment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.lcdui.Font;

public class Utilities {
	public static Font font = new Font(20);
	public static Font fontBig = new Font(24);
	public static Font fontSmall = new Font(16);
	// 连接和发送都在这个线程上，按顺序进行
	private static final ExecutorService sender = Executors.newSingleThreadExecutor();
	/**
	 * Assigned and used only on the sender thread. If the connect fails it stays null, and every
	 * later send then fails inside its task and is only logged.
	 */
	private static DataOutputStream out;

	public static String getLocalizeString(int resId, String... args) {
		return LoongActivity.instance.getString(resId, (Object[]) args);
	}

	/**
	 * 连接游戏服务器；读线程把每个返回的消息交给UI线程上的 CommonProcessor。
	 */
	public static void connect(final String host, final int port) {
		sender.execute(new Runnable() {
			public void run() {
				try {
					// Opened on the sender thread, never on the UI thread.
					Socket socket = new Socket(host, port);
					out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
					final DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
					new Thread() {
						public void run() {
							Handler ui = new Handler(Looper.getMainLooper());
							try {
								while (true) {
									// Blocks until a whole segment has arrived. Any IOException,
									// including end of stream, ends the loop and the thread.
									final UWAPSegment segment = UWAPSegment.read(in);
									// Handed to the UI thread, so handlers and widgets are only
									// touched there.
									ui.post(new Runnable() {
										public void run() {
											CommonProcessor.process(segment);
										}
									});
								}
							} catch (IOException e) {
								Log.i("Utilities", "connection closed: " + e);
							}
						}
					}.start();
				} catch (IOException e) {
					Log.e("Utilities", "cannot connect to " + host + ":" + port, e);
				}
			}
		});
	}

	public static void sendRequest(final UWAPSegment segment) {
		sender.execute(new Runnable() {
			public void run() {
				try {
					segment.write(out);
				} catch (Exception e) {
					Log.e("Utilities", "cannot send " + segment.mainType + "/" + segment.subType, e);
				}
			}
		});
	}

	public static void sendRequest(byte mainType, byte subType) {
		sendRequest(new UWAPSegment(mainType, subType));
	}
}
