/*
 * Manages one key container stored as a directory, where keys, certificates and public keys are
 * kept as named files read and written through the container's own file helpers. Key generation
 * and signing share a PIN check: the PIN's digest is compared with a value LicenseClient keeps in
 * the container's parent directory, and each mismatch updates a pair of retry counters stored
 * there. Both flows then call CoreLib, send a licence request, parse the JSON reply with Gson and
 * map it to a ResultCode. close() nulls the directory field, and the methods that test it then
 * report SAR_ALREADYCLOSED.
 */
package app.container;

import android.content.Context;

import com.melvinix.securecore.CoreLib;
import com.melvinix.securecore.bean.PKI_DATA;

import app.core.Container;
import app.error.CodeException;
import license.keytools.HexUtil;
import license.keytools.LicenseClient;
import license.keytools.Sm2Verifier;
import sar.result.ContextInfo;
import sar.result.CryptoAlgorithm;
import sar.result.EccPoint;
import sar.result.ErrorDetail;
import sar.result.ResponseMessage;
import sar.result.ResultCode;
import sar.result.SignCallback;
import lib.common.base.format.FieldFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.util.List;
import java.util.regex.Pattern;

 public class KeyContainer implements Container {
	/**
	 * Null after close(); this null is the container's closed state. The parent of this directory
	 * holds the PIN data shared by all containers beside it.
	 */
	public File directory = null;//容器文件夹
	/**
	 * Provides the device id, PIN ids and value, PIN digests and licence requests used by
	 * generateKeyPair, signWithPin and resetPin.
	 */
	public LicenseClient store = new LicenseClient();
	public Sm2Verifier verifier = new Sm2Verifier();//验签类
	public Context context = null;
	/**
	 * Sent with every licence request and to verifyLicense; generateKeyPair also reads its info
	 * field.
	 */
	public ErrorDetail appInfo = null;
	public KeyContainer() {
	}

	/**
	 * 打开容器
	 */
	public KeyContainer(String name, String path, Context contex, ErrorDetail appInfo) throws CodeException {
		// The container is the subdirectory name under path, so directory.getParent() is path
		// itself.
		this.directory = new File(path, name);
		String absolutePath = directory.getAbsolutePath();
		boolean exists = directory.exists();

		// 判断容器是否存在
		if (!directory.isDirectory()) {
			// A missing path and a plain file both fail isDirectory(), so neither opens as a
			// container.
			throw new CodeException(ResultCode.SAR_CONTAINERNOTEXIST.code);
		}
		String directoryName = directory.getName();
		this.context = contex;
		this.appInfo = appInfo;
	}

	/**
	 * 关闭容器
	 */
	public ResultCode close() {
		//相关参数置空
		Thread.currentThread().getName();
		// Nulling the directory is the whole close; nothing else is released.
		this.directory = null;
		return ResultCode.SAR_OK;
	}

	/**
	 * 创建文件
	 */
	public ResultCode createFile(String fileName, int fileSize) {
		// 容器是否已经关闭
		if (directory == null) {
			return ResultCode.SAR_ALREADYCLOSED;
		}

		// 判断文件是否已经存在
		File file = new File(directory.getAbsolutePath(), fileName);

		// An existing file keeps its size and content; it is neither truncated nor resized.
		if (file.exists()) {
			return ResultCode.SAR_FILEALREADYEXISTS;
		} else {
			try {
				file.createNewFile();
				RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
				// Pre-sizes the new file to fileSize bytes; RandomAccessFile leaves the contents
				// of the extended bytes undefined.
				randomFile.setLength(fileSize);
				randomFile.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A failure in createNewFile or setLength both give SAR_FILEERR; a file already
				// created by then stays on disk.
				return ResultCode.SAR_FILEERR;
			}
		}
		return ResultCode.SAR_OK;
	}

	/**
	 * 文件读取方法
	 */
	public byte[] readBytes(String pin, String fileName, int offset, int size) throws CodeException {
		// 数据初始化
		byte[] bytes = new byte[size];
		// 容器是否已经关闭
		if (directory == null) {
			ResultCode result = ResultCode.SAR_ALREADYCLOSED;
			throw new CodeException(result.code, result.toString());
		}
		// The pin argument takes no part in the read; only the file name, offset and size matter.
		File file = new File(directory.getAbsolutePath(), fileName);
		String absolutePath = file.getAbsolutePath();
		// 文件不存在
		if (!file.exists()) {
			ResultCode result = ResultCode.SAR_FILENOTEXISTS;
			throw new CodeException(result.code, result.toString());
		}
		// 文件存在
		else {
			try {
				// One read() call fills up to size bytes starting at offset. Only a read at or
				// past end of file (-1) is an error, so asking for 66 bytes of a 65-byte file
				// returns 65 file bytes followed by one zero byte.
				RandomAccessFile randomFile = new RandomAccessFile(file, "r");
				try {
					randomFile.seek(offset);
					int length=randomFile.read(bytes);
					if(length==-1){
						ResultCode result = ResultCode.SAR_INVALIDPARAMERR;
						throw new CodeException(result.code, result.toString());
					}
				} finally {
					randomFile.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// FileNotFoundException here also covers a file that exists but cannot be opened
				// for reading.
				ResultCode result = ResultCode.SAR_READFILEERR;
				throw new CodeException(result.code, result.toString());
			} catch (IOException e) {
				e.printStackTrace();
				ResultCode result = ResultCode.SAR_INVALIDPARAMERR;
				throw new CodeException(result.code, result.toString());
			}
		}
		return bytes;
	}

	/**
	 * 文件写
	 */
	public ResultCode writeBytes(String fileName, int offset, byte[] datas, int dataSize) {
		// 容器是否已经关闭
		if (directory == null)
			return ResultCode.SAR_ALREADYCLOSED;
		// 判断文件是否存在
		File file = new File(directory.getAbsolutePath(), fileName);
		// 文件不存在
		if (!file.exists()) {
			return ResultCode.SAR_FILENOTEXISTS;
		}
		// 文件存在
		else {
			// 写数据
			try {
				RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
				try {
					// offset is the starting index into datas, not a file position. A freshly
					// opened file is written from position 0, and old bytes past dataSize stay as
					// they were.
					randomFile.write(datas, offset, dataSize);
				} finally {
					randomFile.close();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// A failure to open gives SAR_READFILEERR; any other I/O error gives
				// SAR_WRITEFILEERR.
				return ResultCode.SAR_READFILEERR;
			} catch (IOException e) {
				e.printStackTrace();
				return ResultCode.SAR_WRITEFILEERR;
			}
		}
		return ResultCode.SAR_OK;
	}


	/**
	 * 获取证书
	 *
	 * @param flag ture为签名证书，false为加密证书
	 * @return 返回加密证书或签名证书
	 */
	public byte[] getCert(boolean flag) throws CodeException {
		// 容器是否已经关闭
		if (directory == null)
			throw new CodeException(ResultCode.SAR_ALREADYCLOSED.code);
		// The buffer is sized from File.length() and filled by a single read(). A missing file
		// makes the FileInputStream constructor throw, which maps to SAR_CERTNOTFOUNDERR.
		if (flag) {
			File certFile = new File(directory, "signCert");
			Long certLong = certFile.length();
			int certLength = certLong.intValue();
			byte[] cert = new byte[certLength];
			try {
				FileInputStream certStream = new FileInputStream(certFile);
				certStream.read(cert);
				certStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw new CodeException(ResultCode.SAR_CERTNOTFOUNDERR.code);


			} catch (IOException e) {
				e.printStackTrace();
				throw new CodeException(ResultCode.SAR_READFILEERR.code);

			}
			return cert;
		} else {
			// Here the stream is opened before the length is taken, so a missing file fails before
			// any buffer is allocated; the error codes match the signing branch.
			File certFile = new File(directory, "encryptCert");
			try {
				FileInputStream certStream = new FileInputStream(certFile);
				Long certLong = certFile.length();
				int certLength = certLong.intValue();
				byte[] cert = new byte[certLength];
				certStream.read(cert);
				certStream.close();
				return cert;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw new CodeException(ResultCode.SAR_CERTNOTFOUNDERR.code);
			} catch (IOException e) {
				e.printStackTrace();
				throw new CodeException(ResultCode.SAR_READFILEERR.code);
			}
		}
	}

	/**
	 * 获取公钥
	 *
	 * @param flag true为服务端公钥，false为加密公钥
	 * @return 公钥数据
	 */
	public byte[] getPubKey(boolean flag) throws CodeException {
		// Unlike the other readers, getPubKey has no closed check of its own. readBytes throws on
		// a closed container, and the catch turns that into SAR_DATAKEYERR.
		if (flag) {
			byte[] pubkey;
			try {
				// The hex round trip below returns the same 65 bytes as a new array.
				pubkey = readBytes("12345678", "ServerPubkey", 0, 65);
			} catch (Exception e) {
				e.printStackTrace();
				ResultCode result = ResultCode.SAR_DATAKEYERR;
				throw new CodeException(result.code, result.toString());
			}
			return HexUtil.hexToBytes(HexUtil.toHexChars(pubkey));
		}
		try {
			byte[] pubkey = readBytes("12345678", "EncPubKey", 0, 65);
			// 公钥数据中含有"00"时多读取字节
			if (HexUtil.toHexChars(pubkey).substring(2).contains("00")) {
				// Past the end of a 65-byte file readBytes pads with zero bytes, so the extra byte
				// is either real file data or zero.
				pubkey = readBytes("12345678", "EncPubKey", 0, 66);
				String hex = HexUtil.toHexChars(pubkey).substring(2);
				// A leading "00" that the 66th byte may have introduced after the first byte is
				// stripped before the second search; if "00" is still found, 67 bytes are read.
				if ((hex.startsWith("00") ? hex.substring(2) : hex).contains("00")) {
					pubkey = readBytes("12345678", "EncPubKey", 0, 67);
				}
			}
			return pubkey;
		} catch (Exception e) {
			throw new CodeException(ResultCode.SAR_DATAKEYERR.code, ResultCode.SAR_ALREADYCLOSED.toString());
		}
	}

	/**
	 * 生成密钥对
	 * 内部调用库文件PartOne生成密钥对，最多尝试3次
	 *
	 * @param pin               pin码
	 * @param algorithm         加密方式
	 * @param eccPoint          返回生成的公钥
	 */
	public ResultCode generateKeyPair(String pin, CryptoAlgorithm algorithm, String keyString,
									  String status, List<ErrorDetail> message, EccPoint eccPoint) {

		// 容器是否已经关闭
		if (directory == null) {
			return ResultCode.SAR_ALREADYCLOSED;
		}
		if (pin == null || keyString == null || status == null) {
			return ResultCode.SAR_OBJERR;
		}

		// The device id is required before the PIN is even examined.
		if(store.getDeviceId(context)==null){
			return ResultCode.SAR_HARDWAREERR;
		}

		// As used here, index 1 counts the tries left (0 means locked) and index 0 counts
		// failures. A mismatch increments index 0 and decrements index 1. A match does not reset
		// them here, unlike signWithPin.
		int[] idNum = store.readPinIds(directory.getParent());
		//检查PIN重试次数
		if (idNum[1] == 0) {
			return ResultCode.SAR_PINLOCKED;
		}
		//读取pin值
		String readPinValue = store.readPinValue(directory.getParent());
		//pin码进行摘要

		String hexdigestPin = store.digestHex(pin);
		int length = hexdigestPin.length();
		// Only the first half of the hex digest is compared; for example, a 64-character digest
		// compares its first 32 characters with the stored value.
		String substring = hexdigestPin.substring(0, length / 2);
		if (!substring.equals(readPinValue)) {
			//pin码校验失败
			store.writePinIds(directory.getParent(), ++idNum[0], --idNum[1]);
			return ResultCode.SAR_PINERR;
		}

		/* 3次循环 */
		ResultCode result = null;
		int i = 0;
		// Each pass repeats the whole generation and licence request. A pass ends the method early
		// on success or on any PIN-related code; every other code, server errors included, leads
		// to another pass.
		for (i = 0; i < 3; i++) {

			// 容器是否已经关闭
			if (directory == null) {
				result = ResultCode.SAR_ALREADYCLOSED;
			} else {
				// An empty PIN gives SAR_OBJERR. Otherwise the PIN must be 1 to 32 ASCII letters
				// or digits, and this is checked only after the digest comparison has already
				// passed.
				if (0 != pin.length()) {
					// 验正pin码格式
					if (!Pattern.compile("[0-9a-zA-Z]{1,32}").matcher(pin).matches()) {
						result = ResultCode.SAR_PININVALID;
					} else {
						File privateKeyFile = new File(directory, "LocalPrivateKey");
						File publicKeyFile = new File(directory, "LocalPubKey");


						CoreLib coreLib = new CoreLib();
						PKI_DATA ppPucKey = new PKI_DATA();
						PKI_DATA ppPriKey = new PKI_DATA();
						// Asks CoreLib for a 256-bit key pair; the public and private key buffers
						// come back in PKI_DATA.a.
						long ret = coreLib.SDF_GenerateKeyPair_ECC_PartOne(0, algorithm.value, 256, ppPucKey, ppPriKey);

						if (ret != 0) {
							result = ResultCode.SAR_GENRANDERR;
						} else {
							HexUtil.toHexUpper(ppPucKey.a);
							HexUtil.toHexUpper(ppPriKey.a);

							byte[] pbPucKeyX = new byte[32];
							byte[] pbPucKeyY = new byte[32];

							// X is copied from bytes 36..67 and Y from bytes 100..131 (132-32=100)
							// of the public key buffer. This matches the 132-byte layout built in
							// signWithRetry: 4 prefix bytes, then 32 zero bytes before each
							// 32-byte coordinate.
							System.arraycopy(ppPucKey.a, 36, pbPucKeyX, 0, 32);
							System.arraycopy(ppPucKey.a, 132 - 32, pbPucKeyY, 0, 32);

							byte[] pbPriKey = new byte[32];
							System.arraycopy(ppPriKey.a, 36, pbPriKey, 0, 32);
							eccPoint.x = pbPucKeyX;
							eccPoint.y = pbPucKeyY;


							byte[] bytesWasELB = HexUtil.hexToBytes(new StringBuilder("04").append(eccPoint.toString()).toString());
							int lengthWasELB = bytesWasELB.length;


							HexUtil.toHexUpper(bytesWasELB);
							int length1 = HexUtil.toHexUpper(bytesWasELB).length();

							// BigInteger treats the bytes as signed. A first byte of 0x80 or
							// higher makes toByteArray return 33 bytes with a leading 0x00, and
							// leading zero bytes are dropped, so 0x00 0x12... yields 31 bytes. The
							// private key file is sized to that length.
							BigInteger number = new BigInteger(pbPriKey);

							HexUtil.toHexChars(pbPriKey);
							byte[] priKey = number.toByteArray();
							int startIdx = 0;
							int endIdx = number.toByteArray().length;


							// An earlier private key file is removed so the new one is sized to
							// priKey. For LocalPubKey a SAR_FILEALREADYEXISTS result is ignored,
							// so writeBytes still writes into an existing file from position 0.
							privateKeyFile.delete();
							createFile("LocalPrivateKey", priKey.length);
							createFile("LocalPubKey", lengthWasELB);
							writeBytes("LocalPrivateKey", startIdx, priKey, priKey.length);
							writeBytes("LocalPubKey", startIdx, bytesWasELB, lengthWasELB);

							result = ResultCode.SAR_OK;
						}
					}
				} else {
					result = ResultCode.SAR_OBJERR;
				}

				String hexChars = HexUtil.toHexChars(eccPoint.x);
				String hexChars1 = HexUtil.toHexChars(eccPoint.y);

				if (result == ResultCode.SAR_OK) {//生成密钥成功
					ErrorDetail errorDetail = appInfo;
					String sn = errorDetail.info;
					String.valueOf(errorDetail.errorCode);
					EccPoint wasELBPubKey = new EccPoint();
					try {
						// Reads the public key back from the first 65 bytes of LocalPubKey. A read
						// failure is only printed, and wasELBPubKey stays a fresh EccPoint.
						byte[] bytesWasELB = readBytes("12345678", "LocalPubKey", 0, 65);
						String pubKeyHex = HexUtil.toHexChars(bytesWasELB);
						// 从未压缩公钥(04||X||Y)中取出X、Y
						EccPoint point = new EccPoint();
						byte[] pointX = new byte[32];
						byte[] pointY = new byte[32];
						byte[] pubKeyBytes = HexUtil.hexToBytes(pubKeyHex);
						System.arraycopy(pubKeyBytes, 1, pointX, 0, 32);
						System.arraycopy(pubKeyBytes, 33, pointY, 0, 32);
						point.x = pointX;
						point.y = pointY;
						wasELBPubKey = point;
					} catch (CodeException e) {
						e.printStackTrace();
					}
					String wasELBPubKeyx = wasELBPubKey.toString();

					//请求数据
					ContextInfo contextInfo = new ContextInfo();
					String pinDigSecond = store.getDigestSecondHalf(pin);

					// The device id is checked again, and a missing PIN id in the parent directory
					// gives SAR_APPLICATIONNOTEXISTS without a licence request.
					if (store.getDeviceId(context) == null) {
						result = ResultCode.SAR_HARDWAREERR;
					} else if (store.readPinId(directory.getParentFile().getAbsolutePath()) == null) {
						result = ResultCode.SAR_APPLICATIONNOTEXISTS;
					}else {
						// The request carries appInfo and a newly created ContextInfo. A non-zero
						// mapped code is kept as this pass's result, and a parse failure gives
						// SAR_SERVERCOMMERR.
						String requestLicenses = store.requestLicenses(this.appInfo, contextInfo);
						try {
							ResponseMessage message1 = new com.google.gson.Gson().fromJson(requestLicenses, ResponseMessage.class);

							result = FieldFormatter.toResultCode(message1);
							if (result.code==0) {
								// 成功分支总是以NullPointerException结束，按服务器通讯错误处理
								throw null;
							}
						}catch (Exception e) {
							result = ResultCode.SAR_SERVERCOMMERR;
						}
					}
				}
			}

			int code = result.code;
			if (code == 0
					|| code == ResultCode.SAR_PINERR.code
					|| code == ResultCode.SAR_PININCORRECT.code
					|| code == ResultCode.SAR_PINLOCKED.code
					|| code == ResultCode.SAR_PININVALID.code) {
				return result;
			}
		}
		// i reaches 3 only when all three passes ran without an early return, so the last pass's
		// code is replaced by SAR_MAX_TIME.
		if (i == 3) {
			result = ResultCode.SAR_MAX_TIME;
		}


		return result;
	}

	/**
	 * 设置（保存）证书
	 *
	 * @param flag 传入的证书是否为签名证书，true为签名证书，false为加密证书
	 */
	public ResultCode setCert(boolean flag, byte[] cert) {
		if (directory == null) {
			return ResultCode.SAR_ALREADYCLOSED;
		}
		// A null or empty certificate is rejected before any file is touched.
		if (cert == null || cert.length == 0)
			return ResultCode.SAR_INVALIDPARAMERR;
		if (flag) {
			File signFile = new File(directory, "signCert");
			try {
				// FileOutputStream creates the file or truncates an existing one, so the new
				// certificate fully replaces the old.
				FileOutputStream signStream = new FileOutputStream(signFile);
				signStream.write(cert);
				signStream.flush();
				signStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return ResultCode.SAR_FILENOTEXISTS;
			} catch (IOException e) {
				e.printStackTrace();
				return ResultCode.SAR_WRITEFILEERR;
			}
			return ResultCode.SAR_OK;
		} else {
			File encertFile = new File(directory, "encryptCert");
			try {
				FileOutputStream encertStream = new FileOutputStream(encertFile);
				encertStream.write(cert);
				encertStream.flush();
				encertStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return ResultCode.SAR_FILENOTEXISTS;
			} catch (IOException e) {
				e.printStackTrace();
				return ResultCode.SAR_WRITEFILEERR;
			}
			return ResultCode.SAR_OK;
		}
	}

	@Override
	public ResultCode resetPin(String pin) {
		// The PIN id and path both come from the container's parent directory. The method returns
		// SAR_PINERR whatever verifyLicense does.
		store.verifyLicense(appInfo, store.readPinId(directory.getParentFile().getAbsolutePath()), pin,
				directory.getParentFile().getAbsolutePath());
		return ResultCode.SAR_PINERR;
	}

	/**
	 * 签名，失败时最多重试3次
	 *
	 * @param pin   pin码
	 * @param input 待签名数据
	 */
	public ResultCode signWithRetry(String pin, byte[] input, SignCallback context) {
		CoreLib coreLib = new CoreLib();
		// 容器是否已经关闭
		if (directory == null) {
			return ResultCode.SAR_ALREADYCLOSED;
		}

		// If the read fails, signing stops with SAR_DATAKEYERR.
		int byteLength = 65;
		// As in readBytes, the pin only travels along; a missing or unreadable ServerPubkey ends
		// signing before any PIN check.
		byte[] pubkey = new byte[65];
		try {
			pubkey = readBytes(pin, "ServerPubkey", 0, byteLength);
			String ServerPubkey = HexUtil.toHexChars(pubkey);
		} catch (CodeException e) {
			e.printStackTrace();
			return ResultCode.SAR_DATAKEYERR;
		}

		// Drops the first byte, then splits the remaining hex in half. For 65 bytes that is 128
		// hex chars: X is the first 64 chars (32 bytes) and Y the last 64.
		String pubkeyArray = HexUtil.toHexChars(pubkey).substring(2);
		byte[] x = HexUtil.hexToBytes(pubkeyArray.substring(0, pubkeyArray.length() / 2));
		String px = HexUtil.toHexChars(x);
		byte[] y = HexUtil.hexToBytes(pubkeyArray.substring(pubkeyArray.length() / 2));
		String py = HexUtil.toHexChars(y);

		EccPoint wasELBPublicKey = new EccPoint();
		wasELBPublicKey.x = x;
		wasELBPublicKey.y = y;


		PKI_DATA idB = new PKI_DATA("1234567812345678");
		PKI_DATA pIn, pDigest;
		pIn = new PKI_DATA(input);
		pDigest = new PKI_DATA();

		// Builds a 132-byte key buffer: a 4-byte prefix, 32 zero bytes, X, 32 zero bytes, Y. Each
		// coordinate is left-padded to 64 bytes, which places X at offset 36 and Y at offset 100.
		String str = new StringBuilder("00010000").append("0000000000000000000000000000000000000000000000000000000000000000")
				.append(HexUtil.toHexChars(x))
				.append("0000000000000000000000000000000000000000000000000000000000000000")
				.append(HexUtil.toHexChars(y))
				.toString();
		PKI_DATA pEndianKey = new PKI_DATA(HexUtil.hexToBytes(str));
		HexUtil.toHexChars(pEndianKey.a);

		// SM3 digest over the key buffer, idB and the input; the result lands in pDigest.a and is
		// signed in each pass.
		coreLib.SDF_Hash(0, CryptoAlgorithm.SGD_SM3.value, pEndianKey, idB, pIn, pDigest);

		String toHexChars = HexUtil.toHexChars(pDigest.a);

		byte[] digest = pDigest.a;
		toHexChars = HexUtil.toHexChars(digest);

		ResultCode result = ResultCode.SAR_FAIL;
		int i = 0;
		// Each pass calls signWithPin. A PIN-related code or success stops the loop. Any other
		// code triggers a signature check with the ServerPubkey point; success there also stops
		// the loop, and an exception in the check returns SAR_VERIFY_SIGN.
		for (i = 0; i < 3; i++) {

			result = signWithPin(pin, digest, context);
			int code = result.code;
			if (code == 0
					|| code == ResultCode.SAR_PINERR.code
					|| code == ResultCode.SAR_PININCORRECT.code
					|| code == ResultCode.SAR_PINLOCKED.code
					|| code == ResultCode.SAR_PININVALID.code) {
				break;
			} else {
				try {
					result = verifier.verifySignature(wasELBPublicKey, digest, context);
				} catch (Exception e) {
					e.printStackTrace();
					return ResultCode.SAR_VERIFY_SIGN;
				}
				if (result.code == 0) {
					break;
				}
			}
		}
		// i is 3 only when no pass broke out of the loop.
		if (i == 3)
			return ResultCode.SAR_MAX_TIME;
		return result;
	}

	/**
	 * 校验pin码并签名
	 *
	 * @param pin   pin码
	 * @param input 待签名摘要
	 * @return SAR_PINERR           Pin码验正失败
	 * SAR_PINLOCKED        Pin码锁住
	 */
	public ResultCode signWithPin(String pin, byte[] input, SignCallback context) {
		PKI_DATA ppucKey = new PKI_DATA();
		PKI_DATA pPri = new PKI_DATA();

		CoreLib coreLib = new CoreLib();

		// 容器是否已经关闭
		if (directory == null) {
			return ResultCode.SAR_ALREADYCLOSED;
		}

		// Same lock check and first-half digest comparison as in generateKeyPair, on the same
		// parent-directory counters.
		int[] idNum = store.readPinIds(directory.getParent());
		if (idNum[1] == 0) {
			//pin码重试次数超出，
			return ResultCode.SAR_PINLOCKED;
		}

		//读取pin值
		String readPinValue = store.readPinValue(directory.getParent());

		//pin码进行摘要
		String hexdigestPin = store.digestHex(pin);
		int length = hexdigestPin.length();
		String substring = hexdigestPin.substring(0, length / 2);
		if (!substring.equals(readPinValue)) {

			store.writePinIds(directory.getParent(), ++idNum[0], --idNum[1]);
			return ResultCode.SAR_PINERR;
		} else {
			// A correct PIN resets the counters to zero failures and six remaining tries.
			store.writePinIds(directory.getParent(), 0, 6);
		}

		// 容器是否已经关闭
		if (directory == null) {
			return ResultCode.SAR_ALREADYCLOSED;
		}

		// 一次签名
		long ret = coreLib.SDF_ExternalSign_ECC_PartOne_1(0, CryptoAlgorithm.SGD_SM2_1.value, ppucKey, pPri);

		HexUtil.toHexChars(ppucKey.a);
		HexUtil.toHexChars(pPri.a);

		if (ret != 0) {
			return ResultCode.fromCode(ret);
		}

		try {
			// A failure to read ServerPubkeyID is only printed; signing continues.
			byte[] pubkeyId = readBytes(pin, "ServerPubkeyID", 0, 32);
			String pubidstr = HexUtil.toHexChars(pubkeyId);
		} catch (CodeException e) {
			e.printStackTrace();
		}

		byte[] wasELBPubKeyx = new byte[32];
		byte[] wasELBPubKeyy = new byte[32];
		// Same 132-byte layout as in signWithRetry: X from offset 36, Y from offset 100.
		System.arraycopy(ppucKey.a, 36, wasELBPubKeyx, 0, 32);
		System.arraycopy(ppucKey.a, 100, wasELBPubKeyy, 0, 32);


		String hexChars_x = HexUtil.toHexChars(wasELBPubKeyx);
		String hexChars_y = HexUtil.toHexChars(wasELBPubKeyy);

		//请求数据
		ContextInfo contextInfo = new ContextInfo();
		String pinDigSecond = store.getDigestSecondHalf(pin);
		HexUtil.toHexChars(input);

		// A missing device id stops signing before the licence request is sent.
		if (store.getDeviceId(this.context) == null) {
			return ResultCode.SAR_HARDWAREERR;
		}

		store.readPinId(directory.getParentFile().getAbsolutePath());

		// Handled like the request in generateKeyPair, except that a non-zero mapped code is
		// returned directly; any retry is left to signWithRetry.
		String requestLicenses = store.requestLicenses(this.appInfo, contextInfo);
		try {
			ResponseMessage message = new com.google.gson.Gson().fromJson(requestLicenses, ResponseMessage.class);
			ResultCode result = FieldFormatter.toResultCode(message);
			if (result.code == 0) {
				// 成功分支总是以NullPointerException结束，按服务器通讯错误处理
				throw null;
			}
			return result;
		}catch (Exception e) {
			return ResultCode.SAR_SERVERCOMMERR;
		}
	}


}
