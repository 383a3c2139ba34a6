/*
 * Persists game data in four device record stores that the constructor opens, creating any that
 * are missing. Zuluxdb and LEVEL hold integers as text; they are appended to with the INSERT_
 * methods and read back as the last parsed record, and Update_Level rewrites record 1. Score and
 * ZuluxStar hold one big-endian int per record; writeScore or writeStar seeds them with 30 zeros,
 * and they are then read and rewritten by record id. Every failure is caught silently, so a store
 * that failed to open stays null and calls on it fall into their catch blocks, with reads
 * returning the previous value.
 */
package tellavel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class ZuluxDb
{

    /**
     * Last values returned by Read_Score and Read_Star; a failed read returns them unchanged.
     */
    private int mScore, mStar;
    short s;
    /**
     * Shared by READ_db and READ_LEVEL, so a failed or empty read from one store returns the last
     * value read from either.
     */
    public int score1;
    // database star//

    public RecordStore rsStar = null;
    static final String ZuluxStar = "ZuluxStar";

    // database level//
    static final String LEVEL = "LEVEL";
    public RecordStore rsLEVEL = null;

    // database Score//

    static final String Score = "Score";
    public RecordStore rsScore = null;

    public RecordStore rsdb = null;
    static final String Zuluxdb = "Zuluxdb";

    public ZuluxDb()
    {
        Open_db();
        Open_LEVEL();
        Open_Score();
        Open_Star();
    }

    public void Open_db()
    {
        try
        {
            // The true flag creates the store if it is missing; on failure rsdb stays null.
            rsdb = RecordStore.openRecordStore(Zuluxdb, true);
        }
        catch (Exception e)
        {
        }
    }

    public synchronized void INSERT_db(String text)
    {
        byte[] rec;

        // Stored as the bytes of the text in the platform default encoding, e.g. "120" as three
        // bytes, which READ_db parses back with Integer.parseInt.
        rec = text.getBytes();
        try
        {
            rsdb.addRecord(rec, 0, rec.length);
        }
        catch (Exception e)
        {
        }
    }

    public int READ_db()
    {
        try
        {
            // Starts at 5 bytes and grows to fit any larger record, so one buffer serves the whole
            // scan.
            byte recData[] = new byte[5];
            // Walks record ids 1 to the record count and keeps the last parsed value, e.g. records
            // "40" then "75" give 75. A parse or lookup error ends the scan and keeps what was
            // read so far.
            for (int i = 1; i <= rsdb.getNumRecords(); i++)
            {
                if (rsdb.getRecordSize(i) > recData.length)
                {
                    recData = new byte[rsdb.getRecordSize(i)];
                }
                int len = rsdb.getRecord(i, recData, 0);
                int highscore = Integer.parseInt(new String(recData, 0, len));
                score1 = highscore;
            }
        }
        catch (Exception e)
        {
        }
        return score1;
    }

    public void Open_LEVEL()
    {
        try
        {
            rsLEVEL = RecordStore.openRecordStore(LEVEL, true);
        }
        catch (Exception e)
        {
        }

    }

    public synchronized void INSERT_LEVEL(String text)
    {
        byte[] rec;

        rec = text.getBytes();
        try
        {
            rsLEVEL.addRecord(rec, 0, rec.length);
        }
        catch (Exception e)
        {
        }
    }

    public int READ_LEVEL()
    {
        try
        {
            byte recData[] = new byte[5];
            // Same scan as READ_db, over the level store, writing into the shared score1.
            for (int i = 1; i <= rsLEVEL.getNumRecords(); i++)
            {
                if (rsLEVEL.getRecordSize(i) > recData.length)
                {
                    recData = new byte[rsLEVEL.getRecordSize(i)];
                }
                int len = rsLEVEL.getRecord(i, recData, 0);
                int highscore = Integer.parseInt(new String(recData, 0, len));
                score1 = highscore;
            }
        }
        catch (Exception e)
        {
        }
        return score1;
    }

    public void Update_Level(String text)
    {
        byte[] data = text.getBytes();
        try
        {
            // Overwrites record 1, which exists only after an earlier INSERT_LEVEL; otherwise the
            // exception is swallowed and nothing is stored.
            rsLEVEL.setRecord(1, data, 0, data.length);
        }
        catch (Exception ex)
        {
        }
    }

    // Score system

    public void Open_Score()
    {
        // Opens or creates the Score store, which holds one int per record.
        try
        {
            rsScore = RecordStore.openRecordStore(Score, true);
        }
        catch (Exception e)
        {
        }
    }

    public void writeScore()
    {

        // Thirty zeros, added as records 1 to 30 in a freshly created store; calling this again
        // appends another 30 rather than clearing the store.
        int[] str1 = new int[30];
        for (int i = 0; i < 30; i++)
        {

            str1[i] = 0;
            System.out.println("str1[" + i + "]  =  " + str1[i]);
        }
        write_Score(str1);
    }

    public void write_Score(int[] data)
    {
        try
        {
            ByteArrayOutputStream strmBytes = new ByteArrayOutputStream();
            DataOutputStream strmDataType = new DataOutputStream(strmBytes);
            byte[] record;
            // Each int becomes its own 4-byte record, and resetting the byte buffer after each add
            // keeps earlier values out of the next record.
            for (int i = 0; i < data.length; i++)
            {
                strmDataType.writeInt(data[i]);
                strmDataType.flush();
                record = strmBytes.toByteArray();
                rsScore.addRecord(record, 0, record.length);
                strmBytes.reset();
            }
            strmBytes.close();
            strmDataType.close();

        }
        catch (Exception e)
        {
        }

    }

    public int Read_Score(int rec)        //Retrieving records from Record Store
    {
        try
        {

            // The stream wraps this array before getRecord fills it, and ByteArrayInputStream
            // reads the array in place, so readInt sees the first four bytes of the record, e.g.
            // 00 00 00 07 gives 7. A record larger than 50 bytes does not fit and leaves mScore
            // unchanged.
            byte recData[] = new byte[50];

            ByteArrayInputStream strmBytes = new ByteArrayInputStream(recData);
            DataInputStream strmDataType = new DataInputStream(strmBytes);
            rsScore.getRecord(rec, recData, 0);
            mScore = strmDataType.readInt();
            strmBytes.reset();
            strmBytes.close();
            strmDataType.close();

        }
        catch (Exception e)
        {

        }
        return mScore;
    }

    public void Update_Score(int data, int recordId)
    {
        try
        {
            ByteArrayOutputStream strmBytes = new ByteArrayOutputStream();
            DataOutputStream strmDataType = new DataOutputStream(strmBytes);
            byte[] record;

            // Encodes the value in the same 4-byte big-endian form that Read_Score decodes and
            // replaces record recordId, which must already exist.
            strmDataType.writeInt(data);
            strmDataType.flush();
            record = strmBytes.toByteArray();
            rsScore.setRecord(recordId, record, 0, record.length);
            strmBytes.reset();
            strmBytes.close();
            strmDataType.close();
        }
        catch (Exception ex)
        {
        }
    }

    // Star system

    public void Open_Star()
    {
        try
        {
            // Opens or creates the star store, laid out like Score.
            rsStar = RecordStore.openRecordStore(ZuluxStar, true);
        }
        catch (Exception e)
        {
        }
    }

    public void writeStar()
    {

        int[] str1 = new int[30];
        // Same 30-zero seeding as writeScore, for star counts.
        for (int i = 0; i < 30; i++)
        {

            str1[i] = 0;
            System.out.println("  i = " + i);
        }
        write_Star(str1);
    }

    public void write_Star(int[] data)
    {
        try
        {
            ByteArrayOutputStream strmBytes = new ByteArrayOutputStream();
            DataOutputStream strmDataType = new DataOutputStream(strmBytes);
            byte[] record;
            for (int i = 0; i < data.length; i++)
            {
                strmDataType.writeInt(data[i]);
                strmDataType.flush();
                record = strmBytes.toByteArray();
                rsStar.addRecord(record, 0, record.length);
                strmBytes.reset();
            }
            strmBytes.close();
            strmDataType.close();

        }
        catch (Exception e)
        {
        }

    }

    public int Read_Star(int rec)        //Retrieving records from Record Store
    {
        try
        {

            // Same in-place decoding as Read_Score, leaving mStar unchanged on failure.
            byte recData[] = new byte[50];

            ByteArrayInputStream strmBytes = new ByteArrayInputStream(recData);
            DataInputStream strmDataType = new DataInputStream(strmBytes);
            rsStar.getRecord(rec, recData, 0);
            mStar = strmDataType.readInt();
            strmBytes.reset();
            strmBytes.close();
            strmDataType.close();

        }
        catch (Exception e)
        {

        }
        return mStar;
    }

    public void Update_Star(int data, int recordId)
    {
        try
        {
            ByteArrayOutputStream strmBytes = new ByteArrayOutputStream();
            DataOutputStream strmDataType = new DataOutputStream(strmBytes);
            byte[] record;

            strmDataType.writeInt(data);
            strmDataType.flush();
            record = strmBytes.toByteArray();
            // Replaces an existing star record with a 4-byte int; an unknown id is swallowed.
            rsStar.setRecord(recordId, record, 0, record.length);
            strmBytes.reset();
            strmBytes.close();
            strmDataType.close();
        }
        catch (Exception ex)
        {
        }

    }

}
