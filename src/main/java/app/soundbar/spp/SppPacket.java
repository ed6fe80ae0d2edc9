/*
 * Models one SPP frame: 'A' 'T', a group byte, a command byte, a length byte, the payload bytes
 * and a checksum. Packets are made through SppPacketBuilder, whose build computes the checksum;
 * arrays are copied on entry to both the builder and the packet. The typed factory methods and the
 * getCommand accessors only convert the command byte to and from the enum of one command family.
 * toBytes lays the fields out for sending.
 */
package app.soundbar.spp;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppFirmwareCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInfoType;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSettingCommand;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSystemCommand;

public class SppPacket {

	private final byte group;
	private final byte command;
	private final int length;
	private final byte[] payload;
	/**
	 * Carried with the packet but not written by toBytes.
	 */
	private final byte[] extra;
	private final byte checksum;

	private SppPacket(SppPacketBuilder b) {
		this.group = b.group;
		this.command = b.command;

		this.length = b.length;

		// A zero or negative length, or an empty payload, stores no payload, so getPayload returns
		// null.
		if (b.length <= 0 || b.payload == null || b.payload.length <= 0) {
			this.payload = null;
		} else {
			this.payload = new byte[b.payload.length];
			System.arraycopy(b.payload, 0, this.payload, 0, b.payload.length);
		}

		if (b.extra == null || b.extra.length <= 0) {
			this.extra = null;
		} else {
			this.extra = new byte[b.extra.length];
			System.arraycopy(b.extra, 0, this.extra, 0, b.extra.length);
		}

		this.checksum = b.checksum;
	}

	public static SppPacketBuilder create(byte group, byte command) {
		return new SppPacketBuilder(group, command);
	}

	public static SppPacketBuilder createWithA(SppInputSource inputSource, SppInfoType command) {
		return new SppPacketBuilder(inputSource.getValue(), command.getValue());
	}

	public static SppPacketBuilder createWithB(SppInputSource inputSource, SppCommand command) {
		return new SppPacketBuilder(inputSource.getValue(), command.getValue());
	}

	public static SppPacketBuilder createWithC(SppInputSource inputSource, SppSystemCommand command) {
		return new SppPacketBuilder(inputSource.getValue(), command.getValue());
	}

	public static SppPacketBuilder createWithE(SppInputSource inputSource, SppFirmwareCommand command) {
		return new SppPacketBuilder(inputSource.getValue(), command.getValue());
	}

	public static SppPacketBuilder createWithF(SppInputSource inputSource, SppSettingCommand command) {
		return new SppPacketBuilder(inputSource.getValue(), command.getValue());
	}

	public SppInfoType getCommandA() {
		return SppInfoType.fromValue(this.command);
	}

	public SppCommand getCommandB() {
		return SppCommand.fromValue(this.command);
	}

	public SppSystemCommand getCommandC() {
		return SppSystemCommand.fromValue(this.command);
	}

	public SppFirmwareCommand getCommandE() {
		return SppFirmwareCommand.fromValue(this.command);
	}

	public SppSettingCommand getCommandF() {
		return SppSettingCommand.fromValue(this.command);
	}

	public byte getCommand() {
		return this.command;
	}

	public byte getGroupId() {
		return this.group;
	}

	public SppInputSource getGroup() {
		return SppInputSource.fromValue(this.group);
	}

	public int getLength() {
		return this.length;
	}

	public byte[] getPayload() {
		return payload;
	}

	public byte[] getExtra() {
		return extra;
	}

	public byte[] toBytes() {

		int i = 0;

		// The two start bytes, group, command, length and checksum make six bytes around the
		// payload; length 2 gives an 8-byte array with the checksum at index 7.
		final byte[] sendData = new byte[6 + this.length];
		// start characters 'A' 'T'
		sendData[i++] = 0x41;
		sendData[i++] = 0x54;
		sendData[i++] = this.group;
		sendData[i++] = this.command;
		sendData[i++] = (byte) this.length;
		// a packet without payload only carries the header and the checksum
		if (this.length > 0) {
			System.arraycopy(this.payload, 0, sendData, i, this.length);
		}

		sendData[i + this.length] = this.checksum;

		return sendData;
	}

	public static class SppPacketBuilder {
		private final byte group;
		private final byte command;
		private int length = 0;
		private byte[] payload = null;
		private byte[] extra = null;
		private byte checksum = 0;

		public SppPacketBuilder(byte group, byte command) {
			this.group = group;
			this.command = command;
		}

		/**
		 * toBytes copies this many payload bytes and sends it as the length byte; it is not
		 * derived from setPayload.
		 */
		public SppPacketBuilder setLength(int length) {
			this.length = length;
			return this;
		}

		/**
		 * The caller's array is copied, so later changes to it do not reach the packet.
		 */
		public SppPacketBuilder setPayload(byte[] payload) {
			this.payload = new byte[payload.length];
			System.arraycopy(payload, 0, this.payload, 0, payload.length);
			return this;
		}

		public SppPacketBuilder setExtra(byte[] extra) {
			this.extra = new byte[extra.length];
			System.arraycopy(extra, 0, this.extra, 0, extra.length);
			return this;
		}

		/**
		 * The checksum is the sum of the length and payload bytes with its low byte inverted, plus
		 * one, which is the two's-complement negation mod 256, so length, payload and checksum sum
		 * to zero. For length 2 and payload 01 02: sum 5, 5^FF=FA, +1=FB. Without a positive
		 * length and a non-empty payload the checksum stays 0.
		 */
		public SppPacket build() {

			if (this.length > 0 && this.payload != null && this.payload.length > 0) {
				int sum = this.length;
				for (byte aByte : this.payload) {
					sum += aByte;
				}

				this.checksum = (byte) ((sum ^ 0xFF) + 1);
			}

			return new SppPacket(this);
		}
	}
}
