/*
 * Runs the read side of an open SPP socket and frames the byte stream into packets. Each read is
 * appended to a bounded byte queue, and packets are cut from it and checked against their
 * checksum. The packets from one read are passed as one batch to SppMessageHandler, which also
 * sends the first message before reading starts. A read error or end of stream reports the lost
 * connection to the callback and ends the thread; writes go straight to the socket's output
 * stream.
 */
package app.soundbar.spp;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import logging.Logger;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

// Spp연결이 성공했을 때 사용되는 Thread
public class SppConnectedThread extends Thread {

	private final InputStream inputStream;
	private final OutputStream outputStream;

	private BluetoothSocket socket;
	private Connection callback;

	private SppMessageHandler handler;

	private CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Holds up to 16384 received bytes that have not yet been framed.
	 */
	private Queue<Byte> byteQueue = new ArrayBlockingQueue(16384);

	/**
	 * Holds the five header bytes of the packet being framed and is kept across reads, so a header
	 * can wait for its payload; extraction then appends the payload here.
	 */
	private List<Byte> packetBuffer = new ArrayList<>();

	public SppConnectedThread(BluetoothSocket socket, Connection callback) {
		this.socket = socket;
		this.callback = callback;

		this.handler = new SppMessageHandler(callback);

		InputStream tmpIn = null;
		OutputStream tmpOut = null;

		try {
			tmpIn = this.socket.getInputStream();
			tmpOut = this.socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}

		this.inputStream = tmpIn;
		this.outputStream = tmpOut;
	}

	@Override
	public void run() {

		byte[] buffer = new byte[1024];
		int bytes = 0;

		handler.sendFirstMessage();

		while (true) {
			try {
				bytes = inputStream.read(buffer);
				if (bytes < 0) throw new IOException("end of stream");

				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < bytes; i++) {
					builder.append(Integer.toHexString(buffer[i] & 0xff));
				}

				for (int i = 0; i < bytes; i++) {
					byteQueue.add(buffer[i]);
				}

				List<byte[]> bytesQueue = new ArrayList<>();

				// Loops while either a header is held and the queue has its payload length plus
				// one checksum byte, or no header is held and at least five bytes are waiting.
				// Example: the queue 41 54 01 02 01 07 F8 yields the header 41 54 01 02 01 and
				// leaves 07 F8, which is the length 1 plus 1 needed.
				while ((packetBuffer.size() >= 5 && byteQueue.size() >= (packetBuffer.get(4) & 0x00FF) + 1)
						|| (packetBuffer.size() < 5 && byteQueue.size() >= 5)) {

					//  최소한 패킷, 길이가 만들어졌을때..
					if (packetBuffer.size() >= 5 && byteQueue.size() >= (packetBuffer.get(4) & 0x00FF) + 1) {
						// 패킷을 추출
						extractPacket(bytesQueue);
					}
					else {
						// 길이 확인하지 못해서 또는 , 만큼의 길이가 안되었을때..
						if (byteQueue.size() >= 5) {
							// 큐의 사이즈는 5개 이상
							// a packet starts with 'A' 'T'; anything else is dropped
							packetBuffer.clear();
							// Bytes are taken one at a time, and a byte that does not start 'A' 'T' is
							// discarded.
							packetBuffer.add(byteQueue.poll());
							// On a match, the peeked 'T' and the next three bytes (group, command,
							// length) complete the header; the five-byte check above guarantees
							// they are present.
							if((packetBuffer.get(0) & 0x00FF) == 0x0041 && (byteQueue.peek() & 0x00FF) ==0x0054) {
								packetBuffer.add(byteQueue.poll());
								packetBuffer.add(byteQueue.poll());
								packetBuffer.add(byteQueue.poll());
								packetBuffer.add(byteQueue.poll());
							} else {
								packetBuffer.clear();
							}
						}

						if ((packetBuffer.size() >= 5 && byteQueue.size() >= (packetBuffer.get(4) & 0x00FF) + 1)) {
							// 패킷을 추출
							extractPacket(bytesQueue);
						}

						continue;
					}
				}

				// Packets framed from this read go to the handler together, and a read that
				// completes none sends nothing.
				if (bytesQueue.size() > 0) {
					handler.sendBytesQueue(bytesQueue);
				}
			} catch (IOException e) {
				if (callback != null) {
					callback.onConnectionLost(handler.isInitInProgress());
				}
				e.printStackTrace();
				break;
			}
		}
	}

	/**
	 * Pulls the payload bytes onto the header, then checks the checksum: the low byte of the sum
	 * of the length byte and the payload, inverted, plus one. For length 1 and payload 07: 1+7=8,
	 * 8^FF=F7, +1=F8. A match adds header plus payload, without the checksum, to bytesQueue;
	 * either way the buffer is cleared for the next header.
	 */
	private void extractPacket(List<byte[]> bytesQueue) {

		// ACK의 SIZE 만큼 큐에서 데이터를 추출
		for (int i = 0; i < (packetBuffer.get(4) & 0x00FF); i++) {
			packetBuffer.add(byteQueue.poll());
		}

		byte tempChkSum = 0x00;

		// checksum을 위한 data byte 계산
		for (int i = 4; i < packetBuffer.size(); i++) {
			tempChkSum += packetBuffer.get(i);
		}

		// Checksum 연산
		tempChkSum = (byte) (tempChkSum ^ 0xFF);
		tempChkSum = (byte) (tempChkSum + 1);

		// Checksum 추출 및 비교
		final Byte rcvChkSum = byteQueue.poll();

		// poll returns null only when the queue is empty, and the packet is then dropped as on a
		// checksum failure.
		if (rcvChkSum != null) {
			Logger.verbose("lastCheckTempPacket, tempChkSum : %02x. rcvChkSum : %02x", tempChkSum & 0x00FF, rcvChkSum & 0x00FF);

			if (tempChkSum == rcvChkSum) {
				// Extracted packet and checkSum okay
				byte[] bPacket = new byte[packetBuffer.size()];

				for (int i = 0; i < bPacket.length; i++) {
					bPacket[i] = packetBuffer.get(i);
				}

				bytesQueue.add(bPacket);
			} else {
				// Checksum이 일치하지 않기 때문에 오류처리
				Logger.verbose("checkSum error");
			}
		}

		packetBuffer.clear();
	}

	/**
	 * Closing the socket unblocks the pending read in run, which then takes the IOException path;
	 * once callback is null, run no longer reports a lost connection.
	 */
	void close() {
		try {
			if (socket != null) {
				socket.close();
				socket = null;
				Thread.sleep(1000);
			}
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}

		handler.release();

		disposables.dispose();
		callback = null;
	}

	/**
	 * Reports whether the handler has sent its first message, not the state of the socket.
	 */
	public boolean isConnected() {
		boolean connected = false;
		if (handler != null) {
			connected = handler.isFirstMessageSent();
		}
		return connected;
	}

	/**
	 * Writes the first nBytes of nBuffer as raw data with no packet framing; failures are only
	 * logged.
	 */
	public void sendFirmware(byte[] nBuffer,int nBytes) {
		Logger.trace("sendFirmwareBySpp() from SppManager");
		try {
			// 파일을 전송!
			outputStream.write(nBuffer, 0, nBytes);
		} catch (IOException e) {
			Logger.error(e);
		}
	}

	/**
	 * The log line is built from the header, the payload bytes and the checksum byte, and then the
	 * full array is written in one call.
	 */
	public void sendPacket(SppPacket packet) {

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			builder.append(Integer.toHexString(packet.toBytes()[i] & 0xFF));
			builder.append(" ");
		}
		int length = packet.toBytes()[4] & 0xFF;
		for (int i = 0; i < length; i++) {
			builder.append(Integer.toHexString(packet.toBytes()[i + 5] & 0xFF));
			builder.append(" ");
		}
		// the checksum is logged as a decimal number
		builder.append(packet.toBytes()[length + 5]).append(" ");

		Logger.info("ConnectedThread() => sendSppPacket => buffer : %s", builder.toString());

		try {
			outputStream.write(packet.toBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
