/*
 * Turns a pipe-delimited text file into an XML rule list. openFile sets up the shared Scanner,
 * readFiles builds Replacer rules keyed by number or name into the shared ReplacerList, and
 * closeFile releases the Scanner. The calls must run in that order, as main does. readFiles pulls
 * a number from the first column of each line and groups lines into rules using tab-separated
 * values at the end of the line, then writes every rule to condition_rules.xml through JAXB.
 */
package com.norvivel.services.utils;

import com.norvivel.persistence.models.xml.ChildList;
import com.norvivel.persistence.models.xml.Replacer;
import com.norvivel.persistence.models.xml.ReplacerList;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class StructParser {
	
  private Scanner inputStream;
  /**
   * Fills up over the whole readFiles run and is written out in one piece at its end.
   */
  private ReplacerList replacerList = new ReplacerList();
  
  public static final String REPLACER_FILE_NAME = "condition_rules.xml";
 
  private File replacerFile = new File(REPLACER_FILE_NAME);
  private JAXBContext jaxbConditionRulesContext;
  private Unmarshaller jaxbConditionRulesUnmarshaller;
 
  public void openFile()
  {
	  File file = new File("morbidmap.txt");
	  
	  inputStream = null;
	  
      try
      {
          inputStream = new Scanner(file);
          // With the pipe as delimiter, next() returns one column, while nextLine() returns the
          // rest of the line starting at the pipe that follows the third column.
          inputStream.useDelimiter("\\|");
      }
      catch(FileNotFoundException e)
      {
          System.out.println("File not found");
          // A missing input file ends the whole process, so readFiles is never reached with a null
          // Scanner.
          System.exit(1);
      }
  }
  public void readFiles()
  {
      String first, second, third, forth;
      String[] args = null, spl = null;
      int count = 0, countz = 0;
      int duplicates = 0;
      String currentName = "";
      int colorCount = 0;
      boolean hasDuplicates = false;
     
      // Requires openFile to have found the file; a missing file ends the run there.
      while (inputStream.hasNext())
      {
          
          first  = inputStream.next();
          second = inputStream.next();
          third = inputStream.next();
          forth = inputStream.nextLine();
          
          int val = 0;
          
          
          // Values from earlier lines carry over when a line has too few tab-separated parts,
          // because they are only overwritten when present.
          args = forth.split("\t");
          
          if(args.length > 3) duplicates = Integer.parseInt(args[3]);
          if(args.length > 2) colorCount = Integer.parseInt(args[2]);
          if(args.length > 1) currentName = args[1];
         
          count++;
          
          spl = first.split(",");
          
          // The number is taken from the last comma-separated part of the first column.
          String mimnum = spl[spl.length-1].trim();
          
          try
          {
        	// Keeps only the text before the first space, so "123456 (3)" becomes "123456".
        	int idx = mimnum.indexOf(" ");
          	if(idx > -1) mimnum = mimnum.substring(0, idx);
              
              val = Integer.parseInt(mimnum);
              // Numbers below 1000 and unparsable ones are counted in countz and leave val at 0,
              // which skips the line.
              if(val < 1000) {
            	  val = 0;
            	  countz++;
              } 
          }
          catch(Exception ex)
          {
        	countz++;
              
          }
          
          if(val == 0) continue;
          
          // A line is used only while the count read from the third tab part is positive. Each
          // used line spends one, so a count of 2 with no fresh value covers two lines.
          if(colorCount-- > 0) {
        	  first = currentName;
        	  hasDuplicates = duplicates > 0;
        	  
        	 // An existing rule is found first by number, then by the name from the tab columns.
        	 Replacer rep = replacerList.getReplacer(val);
        	 
        	 if(rep == null) rep = replacerList.getReplacer(first);
        	 
        	 if(rep == null) {
        		rep = new Replacer();
        		ChildList ch = new ChildList();
        		
        		// With duplicates the master is the third column; otherwise it is the number
        		// itself.
        		if(hasDuplicates)
        			rep.setMaster(Integer.parseInt(third));
        		else
        			rep.setMaster(val);
        		
        		ch.getChilds().add(val); // Apply as a child for this rule.
        		rep.getChildList().add(ch);
        		rep.setName(first);
        		rep.setHasDuplicates(hasDuplicates);
        		
        		replacerList.getReplacers().add(rep); 
        	 }
        	 else {
        		 // Rules flagged with duplicates keep only their first child; others collect each
        		 // later number in their first child list.
        		 if(!rep.isHasDuplicates()) {
        			if(rep.getChildList() == null) {
        				ChildList ch = new ChildList();
        				rep.getChildList().add(ch);
        			}
        			
        			if(rep.getChildList().size() == 0) rep.getChildList().add(new ChildList());
        			
	        		rep.getChildList().get(0).getChilds().add(val);
        		 }	 
        	 }
        	
        	  // Echoes each used line to standard output with pipes between its parts.
        	  System.out.print(first+"|");
        	  System.out.print(val+"|");
        	  System.out.print(second+"|");
        	  System.out.print(third);
        	  System.out.print(forth);
        	  System.out.println();
          }
          else
        	  duplicates = 0;
          
      }
      
      try {
		save(replacerList, replacerFile);
	} catch (JAXBException e) {
		e.printStackTrace();
	}
      
      // Reports how many lines had a number that was rejected.
      System.out.println(countz);
  }
  
  public void closeFile()
  {
      inputStream.close();
  }
  
	private void save(Cloneable oList, File file) throws JAXBException {
		
		// A new JAXB context is built on each save, and the target file is overwritten.
		jaxbConditionRulesContext = JAXBContext.newInstance(ReplacerList.class);
		
		Marshaller jaxbMarshaller = jaxbConditionRulesContext.createMarshaller();
	
		// format the XML output
		jaxbMarshaller.setProperty(javax.xml.bind.Marshaller.JAXB_FORMATTED_OUTPUT, true);

		jaxbMarshaller.marshal(oList, file);
	}

  public static void main(String[] args)
  {
	  StructParser pr = new StructParser();
      pr.openFile();
      pr.readFiles();
      pr.closeFile();
  }
}
