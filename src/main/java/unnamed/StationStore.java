/*
 * Keeps one shared, ordered list of station names and a table that maps each built-in name to its
 * station code, both held in static fields. The first constructor call fills both from the
 * built-in list. It then replaces the name list with a list saved in the "stations" record store,
 * if a record exists. saveStations writes the current name list back to that store as a count
 * followed by UTF strings. The code table is only ever filled from the built-in list, so saving
 * and loading change the names alone.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * All state is static, so every instance and the static saveStations read and write the same
 * vector and table, and an instance adds nothing of its own.
 */
public class StationStore {
	
	/**
	 * Names stay in the order they were added; loadStations assigns a new Vector, so a reference
	 * taken before loading still points at the built-in list.
	 */
	public static Vector stationNames;	
	/**
	 * Keys are the exact name strings from populateStations, trailing spaces included, so a lookup
	 * must use the string as it appears in stationNames.
	 */
	public static Hashtable stationCodes;
	
	/**
	 * The null check makes filling and loading happen once per class lifetime, and later
	 * constructions do nothing. Populating runs before loading so a saved list replaces the
	 * built-in names, while an empty store leaves the built-in names in place.
	 */
	public StationStore(){
		if(stationNames == null){
			stationNames = new Vector();
			stationCodes = new Hashtable();
			this.populateStations();
			this.loadStations();
		}	
	}
	
	
	/**
	 * The record holds a 4-byte count and then one writeUTF entry per name, each a 2-byte length
	 * plus its encoded bytes; for the names "Cork" and "Bray" that is 4 + (2+4) + (2+4) = 16
	 * bytes.
	 */
	public static void saveStations() {
		
	    try {
	        ByteArrayOutputStream out = new ByteArrayOutputStream();
	        DataOutputStream dos = new DataOutputStream(out);
	        
	        // The count comes first so loadStations knows how many strings to read back.
	        dos.writeInt(stationNames.size());
	        Enumeration e = stationNames.elements();
            while(e.hasMoreElements())
            {
            	dos.writeUTF((String)e.nextElement());
            }
            
	        byte[] data = out.toByteArray();
	        // Passing true creates the store on first use, so the first save needs no setup step.
	        RecordStore rs = RecordStore.openRecordStore("stations" , true);
	        try {
	        // Only one record is kept: the first save adds it, and later saves overwrite the
	        // record whose ID the enumeration yields first, which is that single record because
	        // this code never adds a second.
	        if(rs.getNumRecords() == 0)
	        	rs.addRecord(data,0,data.length);
	        else
	        	rs.setRecord(rs.enumerateRecords(null, null, false).nextRecordId(),data,0,data.length);
	        } finally {
	            // Closing in finally releases the store even when addRecord or setRecord throws,
	            // and the exception still reaches the outer catch.
	            rs.closeRecordStore();
	        }
	    	
	    } catch (Exception e) {
	    	// Failures are printed and dropped, and the caller gets no sign of them; a call made
	    	// before any constructor has run meets a null stationNames and ends up here.
	    	System.out.println("failed to save");
	        e.printStackTrace();
	        
	    }
	}
	
	/**
	 * Reads back the single record written by saveStations, in the same count-then-strings layout,
	 * and replaces stationNames with the names it holds.
	 */
	private void loadStations(){
		
	    try {
	        RecordStore rs = RecordStore.openRecordStore("stations" , true);
	        try {
	        // With no record the built-in list filled just before stays as it is.
	        if(rs.getNumRecords() > 0){
	        	RecordEnumeration re = rs.enumerateRecords(null, null, false);
	       	    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(re.nextRecord()));
	       	    int count = dis.readInt();
	       	    // The new Vector is assigned before the reads, so if a read fails partway
	       	    // stationNames keeps only the names read so far.
	       	    stationNames = new Vector();
	       	 	for(int i=0;i<count;i++)
	       	 		stationNames.addElement(dis.readUTF());
	        }    
	        } finally {
	            rs.closeRecordStore();
	        }
	    } catch (Exception e) {
	    	System.out.println("failed to load");
	        e.printStackTrace();
	        
	    }
	}
	
	/**
	 * Adds each built-in station to the list and to the code table in matching pairs; the list
	 * order is the order of these calls.
	 */
	private void populateStations(){
		stationNames.addElement("Arklow");
		stationCodes.put("Arklow", "ARKLW");
		stationNames.addElement("Athenry");
		stationCodes.put("Athenry", "ATHRY");
		stationNames.addElement("Athlone");
		stationCodes.put("Athlone", "ATLNE");
		stationNames.addElement("Athy");
		stationCodes.put("Athy", "ATHY");
		stationNames.addElement("Attymon");
		stationCodes.put("Attymon", "ATMON");
		stationNames.addElement("Balbriggan");
		stationCodes.put("Balbriggan", "BBRGN");
		stationNames.addElement("Ballina");
		stationCodes.put("Ballina", "BALNA");
		stationNames.addElement("Ballinasloe");
		stationCodes.put("Ballinasloe", "BSLOE");
		stationNames.addElement("Ballybrophy");
		stationCodes.put("Ballybrophy", "BBRHY");
		stationNames.addElement("Ballycullane");
		stationCodes.put("Ballycullane", "BCLAN");
		stationNames.addElement("Ballyhaunis");
		stationCodes.put("Ballyhaunis", "BYHNS");
		stationNames.addElement("Ballymote");
		stationCodes.put("Ballymote", "BMOTE");
		stationNames.addElement("Banteer");
		stationCodes.put("Banteer", "BTEER");
		stationNames.addElement("Birdhill");
		stationCodes.put("Birdhill", "BHILL");
		stationNames.addElement("Boyle");
		stationCodes.put("Boyle", "BOYLE");
		stationNames.addElement("Bray");
		stationCodes.put("Bray", "BRAY");
		stationNames.addElement("Bridgetown");
		stationCodes.put("Bridgetown", "BRGTN");
		stationNames.addElement("Cahir");
		stationCodes.put("Cahir", "CAHIR");
		stationNames.addElement("Campile");
		stationCodes.put("Campile", "CPILE");
		stationNames.addElement("Carlow");
		stationCodes.put("Carlow", "CRLOW");
		stationNames.addElement("Carrick on Shannon");
		stationCodes.put("Carrick on Shannon", "CKOSH");
		stationNames.addElement("Carrick on Suir");
		stationCodes.put("Carrick on Suir", "CKOSR");
		stationNames.addElement("Castlebar");
		stationCodes.put("Castlebar", "CLBAR");
		stationNames.addElement("Castleconnell");
		stationCodes.put("Castleconnell", "CCONL");
		stationNames.addElement("Castlerea");
		stationCodes.put("Castlerea", "CSREA");
		stationNames.addElement("Charleville");
		stationCodes.put("Charleville", "CVILL");
		stationNames.addElement("Clara");
		stationCodes.put("Clara", "CLARA");
		stationNames.addElement("Claremorris");
		stationCodes.put("Claremorris", "CLMRS");
		stationNames.addElement("Clonmel");
		stationCodes.put("Clonmel", "CLMEL");
		stationNames.addElement("Cloughjordan");
		stationCodes.put("Cloughjordan", "CJRDN");
		stationNames.addElement("Cobh");
		stationCodes.put("Cobh", "COBH");
		stationNames.addElement("Collooney");
		stationCodes.put("Collooney", "COLNY");
		stationNames.addElement("Cork");
		stationCodes.put("Cork", "CORK");
		stationNames.addElement("Drogheda");
		stationCodes.put("Drogheda", "DGHDA");
		stationNames.addElement("Dromod");
		stationCodes.put("Dromod", "DRMOD");
		stationNames.addElement("Dublin Connolly");
		stationCodes.put("Dublin Connolly", "CNLLY");
		stationNames.addElement("Dublin Heuston");
		stationCodes.put("Dublin Heuston", "HSTON");
		stationNames.addElement("Dublin Pearse");
		stationCodes.put("Dublin Pearse", "PERSE");
		stationNames.addElement("Dun Laoghaire");
		stationCodes.put("Dun Laoghaire", "DLERY");
		stationNames.addElement("Dundalk");
		stationCodes.put("Dundalk", "DDALK");
		stationNames.addElement("Enfield");
		stationCodes.put("Enfield", "ENFLD");
		stationNames.addElement("Ennis");
		stationCodes.put("Ennis", "ENNIS");
		// The trailing space is part of both the listed name and the key, and the same holds for
		// the other names written with one, so the two stay matched.
		stationNames.addElement("Enniscorthy ");
		stationCodes.put("Enniscorthy ", "ECRTY");
		stationNames.addElement("Farranfore");
		stationCodes.put("Farranfore", "FFORE");
		stationNames.addElement("Fota");
		stationCodes.put("Fota", "FOTA");
		stationNames.addElement("Foxford");
		stationCodes.put("Foxford", "FXFRD");
		stationNames.addElement("Galway ");
		stationCodes.put("Galway ", "GALWY");
		stationNames.addElement("Gorey");
		stationCodes.put("Gorey", "GOREY");
		stationNames.addElement("Greystones");
		stationCodes.put("Greystones", "GSTNS");
		stationNames.addElement("Kildare");
		stationCodes.put("Kildare", "KDARE");
		stationNames.addElement("Kilkenny");
		stationCodes.put("Kilkenny", "KKNNY");
		stationNames.addElement("Killarney");
		stationCodes.put("Killarney", "KLRNY");
		stationNames.addElement("Limerick");
		stationCodes.put("Limerick", "LMRCK");
		stationNames.addElement("Limerick Junction");
		stationCodes.put("Limerick Junction", "LMRKJ");
		stationNames.addElement("Longford");
		stationCodes.put("Longford", "LFORD");
		stationNames.addElement("Mallow");
		stationCodes.put("Mallow", "MLLOW");
		stationNames.addElement("Malahide");
		stationCodes.put("Malahide", "MHIDE");
		stationNames.addElement("Manulla Junction");
		stationCodes.put("Manulla Junction", "MNLAJ");
		stationNames.addElement("Maynooth");
		stationCodes.put("Maynooth", "MYNTH");
		stationNames.addElement("Millstreet");
		stationCodes.put("Millstreet", "MLSRT");
		stationNames.addElement("Mosney");
		stationCodes.put("Mosney", "MSNEY");
		stationNames.addElement("Mostrim");
		stationCodes.put("Mostrim", "MSTRM");
		stationNames.addElement("Muine Bheag");
		stationCodes.put("Muine Bheag", "MNEBG");
		stationNames.addElement("Mullingar");
		stationCodes.put("Mullingar", "MLGAR");
		stationNames.addElement("Nenagh");
		stationCodes.put("Nenagh", "NNAGH");
		stationNames.addElement("Newbridge");
		stationCodes.put("Newbridge", "NBRGE");
		stationNames.addElement("Portarlington");
		stationCodes.put("Portarlington", "PTRTN");
		stationNames.addElement("Portlaoise");
		stationCodes.put("Portlaoise", "PTLSE");
		stationNames.addElement("Rathdrum");
		stationCodes.put("Rathdrum", "RDRUM");
		stationNames.addElement("Rathmore");
		stationCodes.put("Rathmore", "RMORE");
		stationNames.addElement("Roscommon");
		stationCodes.put("Roscommon", "RSCMN");
		stationNames.addElement("Roscrea");
		stationCodes.put("Roscrea", "RCREA");
		stationNames.addElement("Rosslare Europort ");
		stationCodes.put("Rosslare Europort ", "RLEPT");
		stationNames.addElement("Rosslare Strand");
		stationCodes.put("Rosslare Strand", "RLSTD");
		stationNames.addElement("Sligo ");
		stationCodes.put("Sligo ", "SLIGO");
		stationNames.addElement("Templemore");
		stationCodes.put("Templemore", "TPMOR");
		stationNames.addElement("Thomastown");
		stationCodes.put("Thomastown", "THTWN");
		stationNames.addElement("Thurles");
		stationCodes.put("Thurles", "THRLS");
		stationNames.addElement("Tipperary");
		stationCodes.put("Tipperary", "TIPRY");
		stationNames.addElement("Tralee");
		stationCodes.put("Tralee", "TRLEE");
		stationNames.addElement("Tullamore");
		stationCodes.put("Tullamore", "TMORE");
		stationNames.addElement("Waterford (Plunkett)");
		stationCodes.put("Waterford (Plunkett)", "WFORD");
		stationNames.addElement("Wellingtonbridge");
		stationCodes.put("Wellingtonbridge", "WBDGE");
		stationNames.addElement("Westport");
		stationCodes.put("Westport", "WPORT");
		stationNames.addElement("Wexford");
		stationCodes.put("Wexford", "WXFRD");
		stationNames.addElement("Wicklow");
		stationCodes.put("Wicklow", "WLOW");
		stationNames.addElement("Woodlawn ");
		stationCodes.put("Woodlawn ", "WLAWN");
		// Entries from here on are appended after the alphabetical run, so the list as a whole is
		// not sorted.
		stationNames.addElement("Midleton");
		stationCodes.put("Midleton", "MDLTN");
		stationNames.addElement("Carrigtwohill");
		stationCodes.put("Carrigtwohill", "CGTWL");
		stationNames.addElement("Dublin City Centre");
		stationCodes.put("Dublin City Centre", "DUBCE");
		stationNames.addElement("Broombridge");
		stationCodes.put("Broombridge", "BBRDG");
		stationNames.addElement("Botanic");
		stationCodes.put("Botanic", "BOTAN");
		stationNames.addElement("Blackrock");
		stationCodes.put("Blackrock", "BROCK");
		stationNames.addElement("Grand Canal Dock");
		stationCodes.put("Grand Canal Dock", "GCDK");
		stationNames.addElement("Booterstown");
		stationCodes.put("Booterstown", "BTSTN");
		stationNames.addElement("Bayside");
		stationCodes.put("Bayside", "BYSDE");
		stationNames.addElement("Carrigaloe");
		stationCodes.put("Carrigaloe", "CGLOE");
		stationNames.addElement("Cherry Orchard and Park West");
		stationCodes.put("Cherry Orchard and Park West", "CHORC");
		stationNames.addElement("Clondalkin");
		stationCodes.put("Clondalkin", "CLDKN");
		stationNames.addElement("Clonsilla");
		stationCodes.put("Clonsilla", "CLSLA");
		stationNames.addElement("Coolmine");
		stationCodes.put("Coolmine", "CMINE");
		stationNames.addElement("Castleknock");
		stationCodes.put("Castleknock", "CNOCK");
		stationNames.addElement("Clontarf Road");
		stationCodes.put("Clontarf Road", "CTARF");
		stationNames.addElement("Donabate");
		stationCodes.put("Donabate", "DBATE");
		stationNames.addElement("Drumcondra");
		stationCodes.put("Drumcondra", "DCDRA");
		stationNames.addElement("Dalkey");
		stationCodes.put("Dalkey", "DLKEY");
		stationNames.addElement("Edgeworthstown");
		stationCodes.put("Edgeworthstown", "ETOWN");
		stationNames.addElement("Glounthaune");
		stationCodes.put("Glounthaune", "GHANE");
		stationNames.addElement("Glenageary");
		stationCodes.put("Glenageary", "GLGRY");
		stationNames.addElement("Howth");
		stationCodes.put("Howth", "HOWTH");
		stationNames.addElement("Harmonstown");
		stationCodes.put("Harmonstown", "HTOWN");
		stationNames.addElement("Howth Junction");
		stationCodes.put("Howth Junction", "HWTHJ");
		stationNames.addElement("Hazelhatch");
		stationCodes.put("Hazelhatch", "HZLCH");
		stationNames.addElement("Kilbarrack");
		stationCodes.put("Kilbarrack", "KBRCK");
		stationNames.addElement("Kilcock");
		stationCodes.put("Kilcock", "KCOCK");
		stationNames.addElement("Kilcoole");
		stationCodes.put("Kilcoole", "KCOOL");
		stationNames.addElement("Killiney");
		stationCodes.put("Killiney", "KILNY");
		stationNames.addElement("Killester");
		stationCodes.put("Killester", "KLSTR");
		stationNames.addElement("Lansdowne Road");
		stationCodes.put("Lansdowne Road", "LDWNE");
		stationNames.addElement("Littleisland");
		stationCodes.put("Littleisland", "LSLND");
		stationNames.addElement("Laytown");
		stationCodes.put("Laytown", "LTOWN");
		stationNames.addElement("Lurgan");
		stationCodes.put("Lurgan", "LURGN");
		stationNames.addElement("Leixlip (Confey)");
		stationCodes.put("Leixlip (Confey)", "LXCON");
		stationNames.addElement("Leixlip (Louisa Bridge)");
		stationCodes.put("Leixlip (Louisa Bridge)", "LXLSA");
		stationNames.addElement("Portmarnock");
		stationCodes.put("Portmarnock", "PMNCK");
		stationNames.addElement("Raheny");
		stationCodes.put("Raheny", "RAHNY");
		stationNames.addElement("Rushbrooke");
		stationCodes.put("Rushbrooke", "RBROK");
		stationNames.addElement("Rush and Lusk");
		stationCodes.put("Rush and Lusk", "RLUSK");
		stationNames.addElement("Sallins");
		stationCodes.put("Sallins", "SALNS");
		stationNames.addElement("Sandycove");
		stationCodes.put("Sandycove", "SCOVE");
		stationNames.addElement("Seapoint");
		stationCodes.put("Seapoint", "SEAPT");
		stationNames.addElement("Salthill");
		stationCodes.put("Salthill", "SHILL");
		stationNames.addElement("Sydney Parade");
		stationCodes.put("Sydney Parade", "SIDNY");
		stationNames.addElement("Shankill");
		stationCodes.put("Shankill", "SKILL");
		stationNames.addElement("Skerries");
		stationCodes.put("Skerries", "SKRES");
		stationNames.addElement("Sandymount");
		stationCodes.put("Sandymount", "SMONT");
		stationNames.addElement("Sutton");
		stationCodes.put("Sutton", "SUTTN");
		stationNames.addElement("Tara Street");
		stationCodes.put("Tara Street", "TARA");
		stationNames.addElement("Gormanston");
		stationCodes.put("Gormanston", "GSTON");
		stationNames.addElement("Ashtown");
		stationCodes.put("Ashtown", "ASHTN");
		stationNames.addElement("Monasterevin");
		stationCodes.put("Monasterevin", "MONVN");
		stationNames.addElement("Lisburn");
		stationCodes.put("Lisburn", "LBURN");
		stationNames.addElement("Newry");
		stationCodes.put("Newry", "NEWRY");
		stationNames.addElement("Portadown");
		stationCodes.put("Portadown", "PDOWN");
		stationNames.addElement("Belfast Central");
		stationCodes.put("Belfast Central", "BFSTC");
		// "Dublin" is its own name with its own code, apart from the Dublin-prefixed stations
		// added earlier.
		stationNames.addElement("Dublin");
		stationCodes.put("Dublin", "DUBLN");
		stationNames.addElement("Docklands");
		stationCodes.put("Docklands", "DCKLS");
		stationNames.addElement("Phoenix Park");
		stationCodes.put("Phoenix Park", "PHNPK");
		// Last built-in pair; a loaded list may hold fewer, more or other names than these.
		stationNames.addElement("Adamstown");
		stationCodes.put("Adamstown", "ADMTN");
	}
	
}
